/*
 * No-argument callback that registers the account icon with canSkip = true on every call.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel

internal class DisableRegistrationFlag(
    private val viewModel: AccountRegistrationViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.registerAccountIcon(canSkip = true)
    }
}
