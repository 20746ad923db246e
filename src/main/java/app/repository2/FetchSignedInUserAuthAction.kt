/*
 * Registers a new auth state listener with Firebase only for forced fetches; the received user
 * itself is not used.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import com.google.firebase.auth.FirebaseAuth

class FetchSignedInUserAuthAction(
    private val isForce: Boolean
) : suspend (SignedInUser) -> Unit {

    override suspend fun invoke(signedInUser: SignedInUser) {
        if (isForce) {
            FirebaseAuth.getInstance().addAuthStateListener(UserAuthStateListener())
        }
    }
}
