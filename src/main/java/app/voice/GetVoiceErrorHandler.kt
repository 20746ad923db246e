/*
 * Error branch for GetVoiceUseCase flows: logs under the use case's tag, emits a Failure carrying
 * the message and throwable, then records the throwable to Crashlytics.
 */
package app.voice

import ai.gartetra.gartetra.domain.model.voice.CurrentVoice
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<CurrentVoice>>.handleGetVoiceError(
  useCase: GetVoiceUseCase,
  cause: Throwable
) {
  AppLog.setTag(useCase.tag)
  AppLog.i("GetVoiceUseCase error. exception = $cause")
  emit(Resource.Failure(cause.message, cause))
  FirebaseCrashlytics.getInstance().recordException(cause)
}
