/*
 * Turns an edit failure into a Failure on the collecting flow. It logs under the use case's tag
 * first, and reports to Crashlytics only after emit returns.
 */
package app.usecase.message

import resource.Resource
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<Resource<T>>.editMessageErrorHandler(
    useCase: EditMessageUseCase, error: Throwable
) {
    Timber.tag(useCase.baseTag)
    Timber.d("EditMessage error. exception = $error")
    // A null exception message becomes an empty string, so this Failure always carries non-null
    // text.
    emit(
        Resource.Failure(
            error.message.orEmpty(), throwable = error
        )
    )
    FirebaseCrashlytics.getInstance().recordException(error)
}
