package app.chat.ui

/**
 * webSocketRecoveryLauncher の結果をログ出力する。
 */
class WebSocketRecoveryCallback private constructor() : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        dp.a_2.a.a("webSocketRecoveryLauncher event called. it = $boolean")
    }

    companion object {
        val instance = WebSocketRecoveryCallback()
    }
}
