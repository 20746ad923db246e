/*
 * Turns any exception from the name-registration flow into a Failure on the same collector, logs
 * it, then records it in Crashlytics.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.SignedInUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class NameRegistrationErrorHandler(private val useCase: NameRegistrationUseCase) {
    suspend operator fun FlowCollector<Resource<SignedInUser>>.invoke(exception: Throwable) {
        Timber.tag(useCase.tag)
        Timber.e("NameRegistration error. exception = $exception")
        // The message may be null, so the throwable is kept as well for callers that need the
        // cause.
        emit(Resource.Failure(message = exception.message, throwable = exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
