/*
 * A shared callback whose only effect is a debug log line containing the Boolean result it
 * receives.
 */
package app.chat.ui

import timber.log.Timber

/**
 * webSocketRecoveryLauncher の結果をログ出力する。
 */
class WebSocketRecoveryCallback private constructor() : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        Timber.d("webSocketRecoveryLauncher event called. it = $boolean")
    }

    companion object {
        val instance = WebSocketRecoveryCallback()
    }
}
