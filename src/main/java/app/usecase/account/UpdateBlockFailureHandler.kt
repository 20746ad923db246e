/*
 * Handles a failed block update like the error handler, differing only in the log text: it logs
 * under the use case's tag, emits Resource.Failure with the throwable and its possibly null
 * message, then records the throwable with Crashlytics.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import logging.AppLog
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

class UpdateBlockFailureHandler(
    private val useCase: UpdateBlockUseCase,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BlockedAccount>>, throwable: Throwable) {
        with(AppLog.logWriter) {
            setTag(useCase.tag)
            log { "UpdateBlock error. exception = $throwable" }
        }
        collector.emit(Resource.Failure(message = throwable.message, throwable = throwable))
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
