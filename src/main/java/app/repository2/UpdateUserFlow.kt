/*
 * Passes each update result from upstream through unchanged, logging it first under the
 * repository's log tag.
 */
package app.repository2

import ai.gartetra.gartetra.data.api.client.TaggedLogMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UpdateUserFlow(
    private val upstream: Flow<Boolean>,
    private val repository: UserRepositoryImpl
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { isUpdated ->
            val logger = Timber.Forest
            logger.a(
                TaggedLogMessage.withValue(
                    logger,
                    repository.logTag,
                    "UserRepository#updateUser. onEach. it = ",
                    isUpdated
                )
            )
            // Emitted after logging, so the log entry comes before any downstream handling; false
            // results are forwarded too.
            collector.emit(isUpdated)
        }
    }
}
