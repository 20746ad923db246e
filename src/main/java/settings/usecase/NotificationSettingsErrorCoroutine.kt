package settings.usecase

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal suspend fun FlowCollector<Resource<Unit>>.notificationSettingsError(
  error: Throwable
) {
  emit(Resource.Failure(error.message, error))
  // Report the failure to the crash reporter
  jg.f_2.a().c(error)
}
