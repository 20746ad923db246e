package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.leave.ResponseLeaveChat
import dp.a_2
import errors.AppError
import kotlinx.coroutines.flow.FlowCollector

class LeaveChatResultCollector(
    private val collector: FlowCollector<Boolean>,
    private val client: ChatApiClientImpl,
) : FlowCollector<ResponseLeaveChat?> {
    override suspend fun emit(value: ResponseLeaveChat?) {
        val log = a_2.a
        log.i("##ApiC#Chat")
        log.a("ChatApiClient.leave end. res = $value")
        value
            ?.let { it.status == "OK" }
            ?.also {
                collector.emit(it)
            }
            ?: throw AppError.ApiFailure(AppError.ApiFailure.Reason.NOT_FOUND)
    }
}
