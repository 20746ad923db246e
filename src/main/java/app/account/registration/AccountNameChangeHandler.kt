/*
 * Acts as a text-change callback that passes every edited name unchanged to the view model's
 * updateName.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel

internal class AccountNameChangeHandler(
    private val viewModel: AccountRegistrationViewModel
) : (String) -> Unit {
    override fun invoke(name: String) {
        viewModel.updateName(name)
    }
}
