/*
 * Signs in with a given SignInStrategy. It emits Loading, collects the repository's nullable
 * SignedInUser stream, and wraps each non-null user in Success. A null user throws an
 * AuthException with signin_failure, which stops collection and propagates out of invoke.
 */
package auth.usecase

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.SignInStrategy
import resource.Resource
import exception.AirFriendException.AuthException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class SignInStrategyFlow(
    private val useCase: SignInUseCase,
    private val strategy: SignInStrategy
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<SignedInUser>>) {
        AppLog.tag(useCase.tag)
        AppLog.d("SignInUseCase start. signInStrategy = $strategy")
        collector.emit(Resource.Loading)
        // The strategy goes straight to the repository; this class only logs it.
        useCase.userRepository.signIn(strategy)
            .collect(SignInUserCollector(useCase, collector)
            )
    }

    private class SignInUserCollector(
        private val useCase: SignInUseCase,
        private val collector: FlowCollector<Resource<SignedInUser>>
    ) : FlowCollector<SignedInUser?> {
        override suspend fun emit(value: SignedInUser?) {
            AppLog.tag(useCase.tag)
            AppLog.d("SignInUseCase collect. it = $value")
            // Throwing here also stops any later values in the repository stream from being
            // forwarded.
            if (value == null) throw AuthException(AuthException.AuthErrorCode.signin_failure)
            collector.emit(Resource.Success(value))
        }
    }
}
