/*
 * Ignores the Boolean it receives and re-runs the view model's account-name check on every call.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel

internal class BooleanRefreshHandler(
    private val viewModel: AccountRegistrationViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.checkAccountName()
    }
}
