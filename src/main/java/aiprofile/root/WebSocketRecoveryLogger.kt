/*
 * Logs each web socket recovery event through AppLog, including its Boolean value.
 */
package aiprofile.root

import logging.AppLog

class WebSocketRecoveryLogger : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        AppLog.log("webSocketRecoveryLauncher event called. it = " + value)
    }
}
