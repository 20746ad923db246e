/*
 * Logs the Boolean received from the WebSocket recovery launcher callback.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import logging.AppLog

internal object WebSocketRecoveryLogger : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        AppLog.log("webSocketRecoveryLauncher event called. it = $it")
    }
}
