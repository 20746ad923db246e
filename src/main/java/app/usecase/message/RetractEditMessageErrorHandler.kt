package app.usecase.message

import app.result.AppResult
import jg.f_2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<AppResult<T>>.retractEditMessageErrorHandler(
   error: Throwable
) {
    emit(
        AppResult.Failure(
            message = error.message, exception = error
        )
    )
    f_2.a().c(error)
}
