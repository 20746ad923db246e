/*
 * Issues one creating-list fetch for each request header emitted upstream and emits the unparsed
 * Retrofit response, leaving status and body checks to downstream code. The header's
 * authorization, the account id value and an optional base time are sent. Because requests run
 * inside upstream collection, nothing is fetched until a collector subscribes.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.creatings.ResponseAiCreating
import ai.gartetra.gartetra.domain.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.util.Date

/** Requests the creating list of an account for every header emitted upstream. */
internal class CreatingListRequestFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: UserApiClientImpl,
    private val accountId: AccountId,
    private val since: Date?,
) : Flow<Response<List<ResponseAiCreating>>> {

    override suspend fun collect(collector: FlowCollector<Response<List<ResponseAiCreating>>>) {
        upstream.collect { header ->
            val api = client.api
            val authorization = header.authorization
            val value = accountId.value
            // Null since sends no base time; otherwise the date is formatted with the same
            // converter used to parse responses.
            val baseDateTime: String? = since?.let { client.timeConverter.format(it) }
            collector.emit(api.fetchCreatedAi(authorization, value, baseDateTime, null, null))
        }
    }
}
