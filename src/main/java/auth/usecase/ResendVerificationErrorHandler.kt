/*
 * Handles a failed verification-mail resend by logging the throwable under the use case's tag,
 * emitting a Failure that carries its message, then recording it in Crashlytics.
 */
package auth.usecase

import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class ResendVerificationErrorHandler(private val useCase: ResendVerificationMailUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Boolean>>, t: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.d("ResendVerificationMail error. exception = $t")
        collector.emit(Resource.Failure(t.message, t))
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
