package app.usecase.message

import app.result.AppResult
import dp.a_2
import jg.f_2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<AppResult<T>>.editMessageErrorHandler(
    useCase: EditMessageUseCase, error: Throwable
) {
    a_2.a.i(useCase.baseTag)
    a_2.a.a("EditMessage error. exception = $error")
    emit(
        AppResult.Failure(
            error.message.orEmpty(), exception = error
        )
    )
    f_2.a().c(error)
}
