/*
 * Finishes an email sign-up by building a SignedInUser from the Firebase user, storing it, and
 * then returning whatever the repository fetches next.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.SignedInUser
import timber.log.Timber
import com.google.firebase.auth.FirebaseUser as q
import gg.g_2
import java.util.Locale

class SignUpByEmailContinuation(
    private val repo: UserRepositoryImpl,
    private val email: String,
    private val password: String,
) {
    suspend operator fun invoke(firebaseUser: q): SignedInUser {
        Timber.tag(repo.tag)
        Timber.d("UserRepository.signUpByEmail. email = $email password = **** firebaseUser = $firebaseUser firebaseUser.uid = ${firebaseUser.R()}")
        // Display name, image URL, provider and token start empty, and email falls back to "" when
        // N() is null. The language is "ja" only when the default locale's language is Japanese;
        // any other language, such as French, gives "en".
        val signUpUser = SignedInUser(
            userId = firebaseUser.R(),
            displayName = "",
            imageUrl = "",
            email = firebaseUser.N() ?: "",
            isEmailVerified = (firebaseUser as g_2).b.p,
            provider = "",
            token = "",
            false,
            AccountLanguage.valueOf(if (Locale.getDefault().language == "ja") "ja" else "en"),
            null,
            false,
            true,
        )
        repo.dataStore.setUser(signUpUser)
        // The caller receives the result of fetchSignedInUser(false), not the locally built
        // signUpUser, which only seeds storage first.
        return repo.fetchSignedInUser(false)
    }
}
