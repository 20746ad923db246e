/*
 * Holds the user and AI repositories that the getVoice extension chooses between by account type.
 */
package app.voice

import javax.inject.Inject
import app.repository.AccountRepository
import app.repository.UserRepository
import app.repository2.UseCase

class GetVoiceUseCase @Inject constructor(
  val userRepository: UserRepository,
  val aiRepository: AccountRepository,
) : UseCase(1)
