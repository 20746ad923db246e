/*
 * Handles errors in the begin-sign-in flow by logging the throwable, emitting a Failure with no
 * message, then recording it in Crashlytics. Unlike SignInErrorHandler, it sends no analytics
 * event.
 */
package auth.usecase

import com.google.android.gms.auth.api.identity.BeginSignInResult as SignInResult
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class SignInFailureHandler(private val useCase: SignInUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Resource<SignInResult>>, t: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.d("SignInUseCase error. exception = $t")
        collector.emit(Resource.Failure(null, t))
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
