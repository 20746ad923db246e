/*
 * Serves as the entry point for sign-in, holding the repository and application context that its
 * helper classes read through the use case. invoke chooses one of two pipelines depending on
 * whether a strategy is given, and each pipeline pairs a start flow with its own error handler
 * through safeStateFlow.
 */
package auth.usecase

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.SignInStrategy
import android.content.Context
import com.google.android.gms.auth.api.identity.BeginSignInResult as SignInResult
import resource.Resource
import app.repository.UserRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.FlowCollector

class SignInUseCase @Inject constructor(val userRepository: UserRepository, @ApplicationContext val context: Context) : UseCase(1) {
    private suspend fun onStart(collector: FlowCollector<Resource<SignInResult>>) = SignInStartFlow(this).invoke(collector)

    private suspend fun onError(collector: FlowCollector<Resource<SignInResult>>, t: Throwable) = SignInFailureHandler(this).invoke(collector, t)

    private suspend fun onStart(collector: FlowCollector<Resource<SignedInUser>>, signInStrategy: SignInStrategy) =
        SignInStrategyFlow(this, signInStrategy).invoke(collector)

    /**
     * Both onError overloads erase to the same JVM signature because FlowCollector's type argument
     * is dropped, so this one needs a distinct JVM name to compile.
     */
    @JvmName("onSignInError")
    private suspend fun onError(collector: FlowCollector<Resource<SignedInUser>>, t: Throwable) = SignInErrorHandler(this).invoke(collector, t)

    /**
     * A non-null strategy selects the SignedInUser pipeline, using the two-argument onStart and
     * onSignInError. A null strategy selects the BeginSignInResult pipeline, so the two branches
     * yield flows of different element types.
     */
    operator fun invoke(signInStrategy: SignInStrategy?) =
        if (signInStrategy != null) safeStateFlow(::onStart, ::onError, signInStrategy)
        else safeStateFlow(::onStart, ::onError)
}
