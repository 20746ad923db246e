/*
 * Delegates voice fetching to fetchMessageVoiceFlow with every argument passed through, and routes
 * any upstream exception to fetchMessageVoiceErrorHandler with this use case as context.
 */
package app.usecase.message

import javax.inject.Inject
import app.repository.CallRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.call.CallId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import resource.Resource

class FetchMessageVoiceUseCase @Inject constructor(
    val messageRepository: CallRepository,
) : UseCase(1) {
    /**
     * Arguments are forwarded positionally, so reordering them here must match
     * fetchMessageVoiceFlow's parameter order.
     */
    operator fun invoke(
        messageId: String,
        callId: CallId?,
        tryCache: Boolean,
        forceId: Boolean,
        saveToLocal: Boolean
    ): Flow<Resource<Boolean>> =
        fetchMessageVoiceFlow(messageId, callId, tryCache, forceId, saveToLocal)
            .catch { fetchMessageVoiceErrorHandler(this@FetchMessageVoiceUseCase, it) }
}
