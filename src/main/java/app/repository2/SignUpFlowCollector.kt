/*
 * Logs each user produced by sign-up and passes it downstream unchanged; unlike the sign-in
 * collector, nothing is stored here.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

class SignUpFlowCollector(
    private val collector: FlowCollector<SignedInUser>,
    private val repo: UserRepositoryImpl,
) :
    FlowCollector<SignedInUser> {
    override suspend fun emit(value: SignedInUser) {
        Timber.tag(repo.tag)
        Timber.d("UserRepository.signUpByEmail. signedInUser = $value")
        collector.emit(value)
    }
}
