package ai.gartetra.gartetra.feature_new.subscription

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import app.usecase.user.GetUserUseCase

// Requests the account of every signed-in user that is emitted.
class SignedInUserObserver(private val getUser: GetUserUseCase) : suspend (SignedInUser) -> Any? {
    /**
     * The signed-in user's id is reused as the account id. The result is returned untyped.
     */
    override suspend fun invoke(user: SignedInUser): Any? {
        return getUser(AccountId(id = user.id))
    }
}
