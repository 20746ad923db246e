/*
 * Error branch for UploadVoiceUseCase flows: logs the cause under the use case's tag, emits a
 * Failure with its message, then reports it to Crashlytics.
 */
package app.voice

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<Unit>>.handleUploadVoiceError(
  useCase: UploadVoiceUseCase,
  cause: Throwable
) {
  AppLog.setTag(useCase.tag)
  AppLog.i("DecideVoiceUseCase error. exception = $cause")
  emit(Resource.Failure(cause.message, cause))
  FirebaseCrashlytics.getInstance().recordException(cause)
}
