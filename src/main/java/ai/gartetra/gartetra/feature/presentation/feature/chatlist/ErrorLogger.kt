/*
 * Acts as a flow catch handler that logs the error and emits nothing, so collection ends quietly.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

class ErrorLogger : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        AppLog.error(throwable)
    }

}
