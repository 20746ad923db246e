/*
 * A shared callback that logs each web socket recovery launcher value it receives.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import logging.AppLog

object WebSocketRecoveryLogCallback : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        AppLog.write("webSocketRecoveryLauncher event called. it = $value")
    }

}
