/*
 * Flow error handler that logs, through Timber, the fixed ##AuthenticatedVM## marker at info level
 * and then the throwable at error level.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

class ErrorLogCollector : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, it: Throwable) {
        val logger = Timber.Forest
        logger.i("##AuthenticatedVM##")
        logger.e(it)
    }
}
