package app.usecase.message

import app.result.AppResult
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<AppResult<Boolean>>.fetchMessageVoiceErrorHandler(
    useCase: FetchMessageVoiceUseCase, error: Throwable
) {
    Timber.tag(useCase.baseTag)
    Timber.d("FetchMessageVoiceUseCase error. exception = $error")
    emit(
        AppResult.Failure(message = null, exception = error)
    )
    FirebaseCrashlytics.getInstance().recordException(error)
}
