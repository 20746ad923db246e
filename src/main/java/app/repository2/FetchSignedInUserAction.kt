/*
 * Logs the force flag and the paid status of both the cached and the incoming signed-in user, then
 * replaces the shared companion cache with the incoming user.
 */
package app.repository2

import ai.gartetra.gartetra.data.api.client.ToStringAppender
import ai.gartetra.gartetra.domain.model.SignedInUser
import timber.log.Timber

class FetchSignedInUserAction(
    private val isForce: Boolean
) : suspend (SignedInUser) -> Unit {

    override suspend fun invoke(signedInUser: SignedInUser) {
        val logger = Timber.Forest
        // Read before the cache is overwritten below, so the log compares old and new values; null
        // when nothing is cached yet.
        val cachedIsPaid = UserRepositoryImpl.cachedSignedInUser?.isPayedUser
        val isPaid = signedInUser.isPayedUser

        logger.a(
            ToStringAppender.appendToString(
                StringBuilder("fetchSignedInUser. from dataStore isForce = ")
                    .append(isForce)
                    .append(". cached.isPaidUser = ")
                    .append(cachedIsPaid)
                    .append(" it.isPaidUser = "),
                isPaid,
                " "
            )
        )

        UserRepositoryImpl.cachedSignedInUser = signedInUser
    }
}
