/*
 * Reports a voice-fetch failure to the collector as a Failure, then records it in Crashlytics
 * after logging under the use case's tag.
 */
package app.usecase.message

import resource.Resource
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<Boolean>>.fetchMessageVoiceErrorHandler(
    useCase: FetchMessageVoiceUseCase, error: Throwable
) {
    Timber.tag(useCase.baseTag)
    Timber.d("FetchMessageVoiceUseCase error. exception = $error")
    // The message is left null here, so only the throwable describes the error.
    emit(
        Resource.Failure(message = null, throwable = error)
    )
    FirebaseCrashlytics.getInstance().recordException(error)
}
