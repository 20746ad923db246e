/*
 * Wraps a follow-list flow so that, once collected, each emitted list has every account passed
 * through setMyself with the cached signed-in user before it reaches the downstream collector.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.account.Follow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FollowingListFlow(private val upstream: Flow<List<Follow>>) : Flow<List<Follow>> {

    override suspend fun collect(collector: FlowCollector<List<Follow>>) {
        upstream.collect(FollowingListMappingCollector(collector))
    }

    private class FollowingListMappingCollector(private val downstream: FlowCollector<List<Follow>>) :
        FlowCollector<List<Follow>> {

        /**
         * The cached user is read on each emission, and an empty list is emitted as an empty list.
         */
        override suspend fun emit(value: List<Follow>) {
            downstream.emit(
                value.map { follow ->
                    follow.account.setMyself(UserRepositoryImpl.cachedSignedInUser)
                    follow
                }
            )
        }
    }
}
