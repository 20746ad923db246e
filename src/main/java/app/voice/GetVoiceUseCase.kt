package app.voice

import app.repository.AccountRepository
import app.repository.UserRepository
import app.repository2.UseCase

class GetVoiceUseCase(
  val userRepository: UserRepository,
  val aiRepository: AccountRepository,
) : UseCase(1)
