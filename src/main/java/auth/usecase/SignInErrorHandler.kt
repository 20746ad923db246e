/*
 * On a strategy sign-in error, logs the throwable, sends a "sign_in" analytics event marked as a
 * failure, records the exception in Crashlytics, and only then emits a Failure.
 */
package auth.usecase

import ai.gartetra.gartetra.domain.model.SignedInUser
import android.os.Bundle
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.flow.FlowCollector

class SignInErrorHandler(private val useCase: SignInUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Resource<SignedInUser>>, t: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.d("SignInUseCase error. exception = $t")
        val bundle = Bundle().apply {
            putString(
                    FirebaseAnalytics.Param.ITEM_NAME, "sign_in failure."
                )
        }
        // Uses the application context that SignInUseCase receives by injection.
        FirebaseAnalytics.getInstance(useCase.context).logEvent("sign_in", bundle)
        FirebaseCrashlytics.getInstance().recordException(t)
        // The message is null, unlike the resend handler, so collectors must read details from the
        // throwable itself.
        collector.emit(Resource.Failure(null, t))
    }
}
