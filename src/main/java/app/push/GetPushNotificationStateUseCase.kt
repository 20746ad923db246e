package app.push

import ai.gartetra.gartetra.domain.model.PushNotificationState
import app.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** プッシュ通知の許可状態を流す。 */
class GetPushNotificationStateUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    /**
     * Passes the repository flow straight through; the repository decides when a new state is
     * emitted.
     */
    fun observeState(): Flow<PushNotificationState> = userRepository.observePushNotificationState()
}
