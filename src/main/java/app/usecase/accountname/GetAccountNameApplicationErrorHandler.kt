package app.usecase.accountname

import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import b0.Resource
import dp.AppLog
import jg.Crashlytics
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
    emit(
        Resource.Failure(exception.message, exception)
    )
    Crashlytics.getInstance().recordException(exception)
}
