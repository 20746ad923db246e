/*
 * Wraps a flow of nullable following responses. Each call to collect starts a new collection of
 * the source through FollowingCollector, which emits an account list and temporary id pair for
 * each response.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.following.ResponseVoiceFollowing
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FollowingFlow2(
    private val source: Flow<ResponseVoiceFollowing?>
) : Flow<Pair<List<AccountWithVoiceId>, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<AccountWithVoiceId>, String>>) {
        source.collect(FollowingCollector(collector))
    }
}
