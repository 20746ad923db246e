/*
 * Sets the paid flag on each signed-in user from upstream, saves that copy to the repository's
 * data store, then emits it.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionStatusFlow(
    upstream: Flow<SignedInUser>,
    private val isPaid: Boolean,
    private val repository: UserRepositoryImpl
) : Flow<SignedInUser> {

    private val upstream: Flow<SignedInUser> = upstream

    override suspend fun collect(collector: FlowCollector<SignedInUser>) {
        upstream.collect { signedInUser ->
            val updatedUser = signedInUser.copy(isPayedUser = isPaid)
            // Saved before emitting, so downstream only sees a user that is already persisted.
            repository.dataStore.setUser(updatedUser)
            collector.emit(updatedUser)
        }
    }
}
