/*
 * Confirms the NAME registration step through the view model's step repository; nothing else is
 * done here.
 */
package app.account.registration

import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel

internal suspend fun invitationCodeRedeemCoroutine(viewModel: AccountRegistrationViewModel) {
    viewModel.stepRepository.confirm(AccountRegistrationStep.NAME)
}
