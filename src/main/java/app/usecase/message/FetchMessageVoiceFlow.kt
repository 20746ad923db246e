package app.usecase.message

import ai.gartetra.gartetra.domain.model.call.CallId
import app.exception.GarteTraException
import app.result.AppResult
import dp.a_2
import kotlinx.coroutines.flow.flow

internal fun FetchMessageVoiceUseCase.fetchMessageVoiceFlow(
    messageId: String,
    callId: CallId,
    tryCache: Boolean,
    forceId: Boolean,
    saveToLocal: Boolean
) = flow<AppResult<Boolean>> {
    a_2.a.i(baseTag)
    a_2.a.a("FetchMessageVoiceUseCase start. messageId = $messageId")
    emit(AppResult.Loading)
    messageRepository.startCall(messageId, callId, tryCache, forceId, saveToLocal)
        .collect {
            a_2.a.i(baseTag)
            a_2.a.a("FetchMessageVoiceUseCase collect = $it")
            if (it == false) {
                throw GarteTraException.General("failed", null)
            }
            emit(AppResult.Success(it == true))
        }
}
