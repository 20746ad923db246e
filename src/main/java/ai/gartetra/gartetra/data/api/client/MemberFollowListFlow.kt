/*
 * Converts each nullable list of follow responses from source into a list of Follow models for the
 * downstream collector. MemberFollowListFlow collects source through a MemberFollowListCollector.
 * That collector logs the list, fails the collection with a NOT_FOUND ApiException on null and
 * otherwise emits the converted list.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.data.api.response.user.follow.transform
import ai.gartetra.gartetra.domain.model.account.Follow
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Converts each group candidate member response of [source] into domain [Follow] models. */
class MemberFollowListFlow(
    private val source: Flow<List<ResponseUserFollow>?>,
    private val client: GroupApiClientImpl,
): Flow<List<Follow>> {
    override suspend fun collect(collector: FlowCollector<List<Follow>>) {
        source.collect(MemberFollowListCollector(collector, client))
    }
}

class MemberFollowListCollector(
    private val collector: FlowCollector<List<Follow>>,
    private val client: GroupApiClientImpl,
): FlowCollector<List<ResponseUserFollow>?> {
    override suspend fun emit(value: List<ResponseUserFollow>?) {
        // Timber.tag affects only the following log call on this thread, so nothing may be logged
        // between it and Timber.d.
        Timber.tag("##ApiC#Group")
        Timber.d("GroupApiClientApiClient.fetchMember end. res = $value")
        if (value == null) throw AirFriendException.ApiException(
            AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
        )
        // The conversion keeps order and size: for example, three responses produce three Follow
        // models, and an empty list is emitted as an empty list rather than treated as missing.
        value.map {
            it.transform(client.timeConverter)
        }.let { collector.emit(it) }
    }
}
