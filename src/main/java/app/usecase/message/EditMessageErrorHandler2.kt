package app.usecase.message

import app.result.AppResult
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<AppResult<T>>.editMessageErrorHandler(
    useCase: EditMessageUseCase, error: Throwable
) {
    Timber.tag(useCase.baseTag)
    Timber.d("EditMessage error. exception = $error")
    emit(
        AppResult.Failure(
            error.message.orEmpty(), exception = error
        )
    )
    FirebaseCrashlytics.getInstance().recordException(error)
}
