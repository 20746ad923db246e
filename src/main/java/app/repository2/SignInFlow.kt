package app.repository2

import ai.gartetra.gartetra.data.api.client.TaggedLogBuilder
import ai.gartetra.gartetra.domain.model.account.SignInStrategy
import errors.AppError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignInFlow(
    private val upstream: Flow<fg.q?>,
    private val repository: UserRepositoryImpl,
    private val strategy: SignInStrategy
) : Flow<fg.q> {

    override suspend fun collect(collector: FlowCollector<fg.q>) {
        upstream.collect { firebaseUser ->
            val logger = dp.a_2.a
            logger.a(
                TaggedLogBuilder.start(logger, repository.logTag, "UserRepository.signIn. strategy = ")
                    .append(strategy)
                    .append(" firebaseUser = ")
                    .append(firebaseUser)
                    .toString()
            )

            if (firebaseUser == null) {
                throw AppError.AuthException(AppError.AuthException.Reason.userNotFound)
            }

            collector.emit(firebaseUser)
        }
    }
}
