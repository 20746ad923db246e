package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.application.ResponseAccountApplication
import kotlinx.coroutines.flow.FlowCollector
import session.SessionInfo

internal class AccountApplicationRequestCollector(
    private val collector: FlowCollector<retrofit2.Response<List<ResponseAccountApplication>>?>,
    private val client: AccountApiClientImpl,
) : FlowCollector<SessionInfo> {
    override suspend fun emit(value: SessionInfo) {
        val authorization = value.authorization
        val res =
            client.api.getAccountApplications(
                authorization = authorization,
            )

        collector.emit(res)
    }
}
