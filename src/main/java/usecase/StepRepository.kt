package usecase

import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import app.repository.UserRepository
import javax.inject.Inject

/**
 * アカウント登録のステップを確定する
 */
class StepRepository @Inject constructor(
    private val userRepository: UserRepository,
) {
    /**
     * Returns whatever saveRegistrationStep returns. Any exception from it reaches the caller
     * unchanged.
     */
    suspend fun confirm(step: AccountRegistrationStep) = userRepository.saveRegistrationStep(step)
}
