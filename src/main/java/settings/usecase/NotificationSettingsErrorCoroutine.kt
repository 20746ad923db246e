/*
 * Emits a Failure that carries the error's message, which may be null, and the error itself, then
 * records the error with Crashlytics.
 */
package settings.usecase

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal suspend fun FlowCollector<Resource<Unit>>.notificationSettingsError(
  error: Throwable
) {
  emit(Resource.Failure(error.message, error))
  // Report the failure to the crash reporter
  FirebaseCrashlytics.getInstance().recordException(error)
}
