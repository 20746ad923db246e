/*
 * Binds the view model into a no-argument callback calling updateVoiceSettings(true).
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel

class EnableRegistrationFlagLambda(
    private val viewModel: AccountRegistrationViewModel
) : Function0<Unit> {
    /**
     * Makes the same call as ShowRegistrationFlagLambda.
     */
    override fun invoke() = viewModel.updateVoiceSettings(true)
}
