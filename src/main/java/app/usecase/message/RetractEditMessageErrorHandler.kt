package app.usecase.message

import app.result.AppResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<AppResult<T>>.retractEditMessageErrorHandler(
   error: Throwable
) {
    emit(
        AppResult.Failure(
            message = error.message, exception = error
        )
    )
    FirebaseCrashlytics.getInstance().recordException(error)
}
