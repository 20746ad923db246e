/*
 * Builds a flow that emits Loading first, then relays each availability result from the repository
 * as Success. A false result becomes an exception that ends the flow.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.call.CallId
import exception.AirFriendException
import resource.Resource
import timber.log.Timber
import kotlinx.coroutines.flow.flow

internal fun FetchMessageVoiceUseCase.fetchMessageVoiceFlow(
    messageId: String,
    callId: CallId?,
    tryCache: Boolean,
    forceId: Boolean,
    saveToLocal: Boolean
) = flow<Resource<Boolean>> {
    Timber.tag(baseTag)
    Timber.d("FetchMessageVoiceUseCase start. messageId = $messageId")
    emit(Resource.Loading)
    messageRepository.checkVoiceAvailability(messageId, callId, tryCache, forceId, saveToLocal)
        .collect {
            Timber.tag(baseTag)
            Timber.d("FetchMessageVoiceUseCase collect = $it")
            // Only an explicit false throws. The AppException leaves this flow and goes to the
            // caller's error handling, so nothing more is emitted.
            if (it == false) {
                throw AirFriendException.AppException("failed", null)
            }
            emit(Resource.Success(it == true))
        }
}
