package app.push

import app.repository.NameCheckRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

/** FCM のデバイストークンをサーバーに登録する (PUT users/device-tokens)。 */
class UpdateDeviceTokenUseCase @Inject constructor(
    private val deviceTokenRepository: NameCheckRepository,
) {
    /**
     * Suspends until the repository flow completes. Values are discarded, and any exception
     * reaches the caller.
     */
    suspend operator fun invoke(token: String) {
        deviceTokenRepository.updateDeviceToken(token).collect()
    }
}
