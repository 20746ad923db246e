/*
 * Completes a sign-in step by logging the given Firebase user and passing it to the repository's
 * default API client, whose result is returned as is.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import timber.log.Timber
import com.google.firebase.auth.FirebaseUser as q

class SignInContinuation2(private val repo: UserRepositoryImpl) {
    suspend operator fun invoke(firebaseUser: q): SignedInUser {
        Timber.tag(repo.tag)
        Timber.d("UserRepository.signIn.firebaseUser = $firebaseUser")
        return repo.defaultApiClient.signIn(firebaseUser)
    }
}
