/*
 * Stores each received signed-in user in the repository's shared companion cache.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser

class SubscriptionStatusUpdater : suspend (SignedInUser) -> Unit {

    override suspend fun invoke(signedInUser: SignedInUser) {
        UserRepositoryImpl.cachedSignedInUser = signedInUser
    }
}
