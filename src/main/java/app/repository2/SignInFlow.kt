/*
 * Relays a stream of nullable Firebase users for sign-in, logging each value with the strategy
 * under the repository's log tag before passing it on as non-null. A null user ends collection
 * with a user-not-found auth exception, so downstream never receives null.
 */
package app.repository2

import ai.gartetra.gartetra.data.api.client.TaggedLogBuilder
import ai.gartetra.gartetra.domain.model.account.SignInStrategy
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SignInFlow(
    private val upstream: Flow<com.google.firebase.auth.FirebaseUser?>,
    private val repository: UserRepositoryImpl,
    private val strategy: SignInStrategy
) : Flow<com.google.firebase.auth.FirebaseUser> {

    override suspend fun collect(collector: FlowCollector<com.google.firebase.auth.FirebaseUser>) {
        upstream.collect { firebaseUser ->
            val logger = Timber.Forest
            logger.a(
                TaggedLogBuilder.start(logger, repository.logTag, "UserRepository.signIn. strategy = ")
                    .append(strategy)
                    .append(" firebaseUser = ")
                    .append(firebaseUser)
                    .toString()
            )

            // Thrown inside collect, so upstream collection also stops and the exception reaches
            // whoever collects this flow.
            if (firebaseUser == null) {
                throw AirFriendException.AuthException(AirFriendException.AuthException.AuthErrorCode.userNotFound)
            }

            collector.emit(firebaseUser)
        }
    }
}
