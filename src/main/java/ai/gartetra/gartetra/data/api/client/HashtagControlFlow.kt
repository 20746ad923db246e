/*
 * Sends one hashtag update for a fixed account per request header emitted upstream, forwarding
 * each raw Retrofit response. Every collect makes a new Collector carrying the same account,
 * hashtag and flag, so the same update is sent again for each header and on each collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestHashtag
import ai.gartetra.gartetra.data.api.response.ai.hashtag.ResponseHash
import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.domain.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Enables or disables a hashtag for each session emitted upstream
class HashtagControlFlow(
    val upstream: Flow<BaseApiClient2.RequestHeader>,
    val client: AiApiClientImpl,
    val accountId: AccountId,
    val hashtag: Hashtag,
    val enabled: Boolean
) : Flow<retrofit2.Response<ResponseHash>> {

    override suspend fun collect(collector: FlowCollector<retrofit2.Response<ResponseHash>>) {
        upstream.collect(Collector(collector, client, accountId, hashtag, enabled))
    }

    class Collector(
        val downstream: FlowCollector<retrofit2.Response<ResponseHash>>,
        val client: AiApiClientImpl,
        val accountId: AccountId,
        val hashtag: Hashtag,
        val enabled: Boolean
    ) : FlowCollector<BaseApiClient2.RequestHeader> {

        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            // The request body pairs the hashtag's term with the enabled flag, so enabling and
            // disabling share this one call; it suspends until the response arrives, which keeps
            // results in header order.
            downstream.emit(
                client.aiApi.updateAiHashtags(
                    value.authorization,
                    accountId.value,
                    RequestHashtag(hashtag.term, enabled)
                )
            )
        }
    }
}
