/*
 * Marks whether the fetched user's account is the signed-in user and, if so, updates the
 * repository's signed-in user with that account's remaining points; the same user object is
 * returned.
 */
package app.repository2

import ai.gartetra.gartetra.data.api.client.StringHelpers
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.user.User
import timber.log.Timber

class FetchUserAction(
    private val repository: UserRepositoryImpl
) : suspend (SignedInUser, User) -> User {

    override suspend fun invoke(signedInUser: SignedInUser, user: User): User {
        // Throws ClassCastException if the account is not a UserAccount.
        val fetchedUser = user.account as UserAccount

        Timber.d(
            StringHelpers.builder(
                "fetchUser. fetchedUser = ",
                fetchedUser.name,
                " signedInUser.name = ",
                signedInUser.name,
                " signedInUser.isPayed = "
            ).append(signedInUser.isPayedUser).toString()
        )

        fetchedUser.setMyself(signedInUser)

        val isMyself = fetchedUser.isMyself
        if (isMyself) {
            // Throws NullPointerException if the account's remaining points are null.
            repository.updateSignedInUser(
                signedInUser.copy(remainingPoint = fetchedUser.remainingPoints!!)
            )
        }

        return user
    }
}
