/*
 * Handles errors from a searched-account block toggle. It logs at verbose level under the use
 * case's tag, emits Resource.Failure with the message and throwable, then records the throwable in
 * Crashlytics.
 */
package app.usecase.account

import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class UpdateBlockErrorHandler2(private val useCase: UpdateBlockUseCase){
    suspend operator fun invoke(collector: FlowCollector<Resource<SearchedAccount>>, exception: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.v("UpdateBlock error. exception = $exception")
        collector.emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
