/*
 * Converts a failure in the publicity update into a Resource.Failure emission, logging it under
 * the use case's tag and reporting it to Crashlytics.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.SignedInUser
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class PublicityRegistrationErrorHandler(private val useCase: PublicityRegistrationUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Resource<SignedInUser>>, exception: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.e("AccountPublicityRegistration error. exception = $exception")
        // Failure is emitted before the report, so if emit throws, the Crashlytics report is
        // skipped.
        collector.emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
