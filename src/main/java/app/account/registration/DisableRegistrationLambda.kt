/*
 * Binds the captured view model into a no-argument callback that always passes false to
 * registerAccountVoice.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel

// Captured lambda for disabling voice registration.
class DisableRegistrationLambda(
    private val viewModel: AccountRegistrationViewModel
) : Function0<Unit> {
    override fun invoke() = viewModel.registerAccountVoice(false)
}
