/*
 * Binds the view model into a no-argument callback passing true to registerAccountVoice, the
 * counterpart of DisableRegistrationLambda.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel

// Captured lambda for enabling voice registration.
class EnableRegistrationLambda(
    private val viewModel: AccountRegistrationViewModel
) : Function0<Unit> {
    override fun invoke() = viewModel.registerAccountVoice(true)
}
