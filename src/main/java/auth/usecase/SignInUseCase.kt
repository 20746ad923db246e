package auth.usecase

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.SignInStrategy
import android.content.Context
import app.auth.SignInResult
import resource.Resource
import app.repository.UserRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.FlowCollector

class SignInUseCase(val userRepository: UserRepository, val context: Context) : UseCase(1) {
    private suspend fun onStart(collector: FlowCollector<Resource<SignInResult>>) = SignInStartFlow(this).invoke(collector)

    private suspend fun onError(collector: FlowCollector<Resource<SignInResult>>, t: Throwable) = SignInFailureHandler(this).invoke(collector, t)

    private suspend fun onStart(collector: FlowCollector<Resource<SignedInUser>>, signInStrategy: SignInStrategy) =
        SignInStrategyFlow(this, signInStrategy).invoke(collector)

    private suspend fun onError(collector: FlowCollector<Resource<SignedInUser>>, t: Throwable) = SignInErrorHandler(this).invoke(collector, t)

    operator fun invoke(signInStrategy: SignInStrategy?) =
        if (signInStrategy != null) safeStateFlow(::onStart, ::onError, signInStrategy)
        else safeStateFlow(::onStart, ::onError)
}
