/*
 * Handles a failed account-name update: it logs the throwable under the use case's tag, emits a
 * Resource.Failure carrying the throwable and its possibly null message to the caller's collector,
 * then records the throwable with Crashlytics.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.SignedInUser
import logging.AppLog
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

class AccountNameRegistrationErrorHandler(
    private val useCase: UserRepositoryParam,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<SignedInUser>>,
        throwable: Throwable,
    ) {
        with(AppLog.logWriter) {
            setTag(useCase.tag)
            log { "AccountNameRegistration error. exception = $throwable" }
        }
        collector.emit(Resource.Failure(message = throwable.message, throwable = throwable))
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
