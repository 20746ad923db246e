/*
 * Converts an exception from the password-reset flow into a Failure emitted on the same collector,
 * logs it as an error and records it in Crashlytics.
 */
package app.usecase.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class RequestPasswordResetErrorHandler(private val useCase: RequestPasswordResetUseCase) {
    suspend operator fun FlowCollector<Resource<Unit>>.invoke(exception: Throwable) {
        Timber.tag(useCase.tag)
        Timber.e("RequestPasswordReset error. exception = $exception")
        emit(Resource.Failure(message = exception.message, throwable = exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
