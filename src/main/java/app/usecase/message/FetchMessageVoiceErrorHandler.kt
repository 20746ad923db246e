package app.usecase.message

import app.result.AppResult
import dp.a_2
import jg.f_2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<AppResult<Boolean>>.fetchMessageVoiceErrorHandler(
    useCase: FetchMessageVoiceUseCase, error: Throwable
) {
    a_2.a.i(useCase.baseTag)
    a_2.a.a("FetchMessageVoiceUseCase error. exception = $error")
    emit(
        AppResult.Failure(message = null, exception = error)
    )
    f_2.a().c(error)
}
