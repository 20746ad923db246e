/*
 * Persists each signed-in user emitted upstream and resets the push notification authorization
 * record before forwarding the same user downstream, so local storage is updated first.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import app.datastore.PushNotificationAuthorizedEdit
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

class SignInFlowCollector(
    private val collector: FlowCollector<SignedInUser>,
    private val repo: UserRepositoryImpl,
) : FlowCollector<SignedInUser> {
    override suspend fun emit(value: SignedInUser) {
        Timber.tag(repo.tag)
        Timber.d("UserRepository.signIn. signInUser = $value")
        val signedInUser = value
        repo.dataStore.setUser(signedInUser)
        // On every sign-in, this edit replaces the record with one whose three fields are all
        // null, whatever the previous values were.
        repo.dataStore.editPushNotificationAuthorized { PushNotificationAuthorizedEdit(null, null, null) }
        // The stored copy matches the user that downstream receives.
        collector.emit(value)
    }
}
