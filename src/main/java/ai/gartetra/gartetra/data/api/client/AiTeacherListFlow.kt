/*
 * Pairs each emitted header's authorization token with account ids and an optional cutoff date
 * fixed at construction. It then hands the raw Retrofit response downstream without inspecting its
 * status or body.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.datalist.ai.ResponseAiTeacherList
import ai.gartetra.gartetra.domain.model.account.AccountId
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

/**
 * Requests the AI teacher list for every request header emitted upstream.
 */
class AiTeacherListFlow(
    val upstream: Flow<RequestHeader>,
    val apiClient: DataApiClientImpl,
    val accountId: AccountId,
    val otherAccountId: AccountId,
    val date: Date?
) : Flow<Response<List<ResponseAiTeacherList>?>> {

    /**
     * Each call to collect starts a new collection of upstream, so collecting twice issues the
     * requests again.
     */
    override suspend fun collect(downstream: FlowCollector<Response<List<ResponseAiTeacherList>?>>) {
        upstream.collect(AiTeacherListCollector(downstream, apiClient, accountId, otherAccountId, date))
    }
    internal class AiTeacherListCollector(
        val downstream: FlowCollector<Response<List<ResponseAiTeacherList>?>>,
        val apiClient: DataApiClientImpl,
        val accountId: AccountId,
        val otherAccountId: AccountId,
        val date: Date?
    ) : FlowCollector<RequestHeader> {

        override suspend fun emit(value: RequestHeader) {
            // accountId fills aiId and otherAccountId fills teacherId. A null date sends a null
            // until, and since is always null. The call suspends, so the next header is not
            // handled until this emission returns.
            val res = apiClient.dataApi.getAiTeacherDataList(
                jwtToken = value.authorization,
                aiId = accountId.value,
                teacherId = otherAccountId.value,
                until = date?.let { apiClient.timeConverter.format(it) },
                since = null
            )
            downstream.emit(res)
        }
    }
}
