package settings.usecase

import app.repository.UserRepository
import app.repository2.UseCase

class UpdateNotificationSettingsUseCase(
  val userRepository: UserRepository
) : UseCase(1)
