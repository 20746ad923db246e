/*
 * Wraps three nullable notification flags in a NotificationSettingsState, saves it through the use
 * case's repository, then emits Success.
 */
package settings.usecase

import ai.gartetra.gartetra.domain.model.NotificationSettingsState
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal suspend fun FlowCollector<Resource<Unit>>.notificationSettingsUpdate(
  pushEnabled: Boolean?,
  emailEnabled: Boolean?,
  inAppEnabled: Boolean?,
  useCase: UpdateNotificationSettingsUseCase
) {
  val notificationSettingsState = NotificationSettingsState(
    pushEnabled,
    emailEnabled,
    inAppEnabled
  )
  // If this save throws, Success is never emitted and the exception reaches the catch in
  // UpdateNotificationSettingsUseCase.update.
  useCase.userRepository.updateNotificationSettings(notificationSettingsState)
  emit(Resource.Success(Unit))
}
