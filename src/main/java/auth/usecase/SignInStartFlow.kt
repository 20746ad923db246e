/*
 * Starts sign-in without a strategy. It emits Loading, then wraps every BeginSignInResult from the
 * repository's sign-in state stream in Success and forwards it, until that stream completes.
 */
package auth.usecase

import com.google.android.gms.auth.api.identity.BeginSignInResult as SignInResult
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class SignInStartFlow(private val useCase: SignInUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Resource<SignInResult>>) {
        AppLog.tag(useCase.tag)
        AppLog.d("SignInUseCase start.")
        collector.emit(Resource.Loading)
        // If observeSignInState never completes, invoke keeps suspending and the caller's flow
        // stays active.
        useCase.userRepository.observeSignInState()
            .collect(SignInResultCollector(
                    useCase, collector
                )
            )
    }

    private class SignInResultCollector(
        private val useCase: SignInUseCase,
        private val collector: FlowCollector<Resource<SignInResult>>
    ) : FlowCollector<SignInResult> {
        override suspend fun emit(value: SignInResult) {
            AppLog.tag(useCase.tag)
            AppLog.d("SignInUseCase collect. it = $value")
            // Each value is forwarded unchanged; there is no null or failure check here, unlike
            // the strategy and resend collectors.
            collector.emit(Resource.Success(value))
        }
    }
}
