/*
 * Emits a Failure with the error and its message, which may be null, then reports it to
 * Crashlytics; no debug log is written.
 */
package app.usecase.message

import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<Resource<T>>.retractEditMessageErrorHandler(
   error: Throwable
) {
    emit(
        Resource.Failure(
            message = error.message, throwable = error
        )
    )
    FirebaseCrashlytics.getInstance().recordException(error)
}
