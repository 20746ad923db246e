/*
 * Turns a failed account name application read into a logged, reported Resource.Failure for
 * collectors.
 */
package app.usecase.accountname

import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import resource.Resource
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<List<AccountNameApplication>>>.GetAccountNameApplicationErrorHandler(
    useCase: GetAccountNameApplicationUseCase,
    exception: Throwable,
) {
    AppLog.setTag(useCase.tag)
    AppLog.e(
        (
            "GetAccountNameApplication error. " +
                ("exception = $exception")
            )
    )
    // exception.message may be null, so the exception itself is carried along for callers that
    // need details.
    emit(
        Resource.Failure(exception.message, exception)
    )
    FirebaseCrashlytics.getInstance().recordException(exception)
}
