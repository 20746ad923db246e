/*
 * Converts a stream of nullable following-list responses into pairs of mapped accounts and a
 * temporary id, and forwards each pair downstream. FollowingFlow2 installs it, so each upstream
 * response is logged, checked for null, converted and re-emitted in arrival order.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.following.ResponseVoiceFollowing
import ai.gartetra.gartetra.data.api.response.voice.following.transform
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class FollowingCollector(
    private val collector: FlowCollector<Pair<List<AccountWithVoiceId>, String>>
) : FlowCollector<ResponseVoiceFollowing?> {
    override suspend fun emit(value: ResponseVoiceFollowing?) {

        val logger = AppLog.logWriter
        logger.tag("##ApiC#Voice")
        logger.log("VoiceApiClient. getFollowing end. res = $value")

        // A null response throws a NOT_FOUND ApiException out of emit, which ends the collection
        // before anything is emitted for it.
        if (value == null) {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }

        val accounts = value.accounts.map { it.transform() }
        // A missing tmpUuid becomes an empty string, so the second element of the pair is never
        // null.
        val tmpUuid = value.tmpUuid ?: ""

        val result = Pair(accounts, tmpUuid)

        collector.emit(result)
    }
}
