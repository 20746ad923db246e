package settings.usecase

import javax.inject.Inject
import app.repository.UserRepository
import app.repository2.UseCase

class UpdateNotificationSettingsUseCase @Inject constructor(
  val userRepository: UserRepository
) : UseCase(1)
