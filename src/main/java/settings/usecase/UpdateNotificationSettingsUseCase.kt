/*
 * Exposes the notification settings update as a cold Flow, so nothing runs until it is collected.
 * Each collection runs notificationSettingsUpdate, and any Exception is caught and sent through
 * notificationSettingsError, so the collector gets a Failure value rather than a thrown exception.
 */
package settings.usecase

import javax.inject.Inject
import app.repository.UserRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

class UpdateNotificationSettingsUseCase @Inject constructor(
  val userRepository: UserRepository
) : UseCase(1) {

  /** 通知の設定 (着信音・バイブレーション) を保存する。null の項目は変えない。 */
  fun update(ringtoneInCurrentChat: Boolean?, ringtoneInOtherChats: Boolean?, vibration: Boolean?): Flow<Resource<Unit>> =
    flow {
      try {
        // The three arguments fill pushEnabled, emailEnabled and inAppEnabled by position. The use
        // case itself is passed so the helper can reach userRepository.
        notificationSettingsUpdate(ringtoneInCurrentChat, ringtoneInOtherChats, vibration, this@UpdateNotificationSettingsUseCase)
      } catch (e: Exception) {
        notificationSettingsError(e)
      }
    }
}
