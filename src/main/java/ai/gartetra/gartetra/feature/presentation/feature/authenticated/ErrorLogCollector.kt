package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import dp.a_2
import kotlinx.coroutines.flow.FlowCollector

class ErrorLogCollector : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, it: Throwable) {
        val logger = a_2.a
        logger.i("##AuthenticatedVM##")
        logger.b(it)
    }
}
