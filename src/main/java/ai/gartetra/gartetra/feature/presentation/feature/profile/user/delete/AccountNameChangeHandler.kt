/*
 * Forwards each text change from the account name field to the view model's updateAccountName.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

internal class AccountNameChangeHandler(
    private val viewModel: DeleteUserViewModel
) : Function1<String, Unit> {
    override fun invoke(v: String) {
        viewModel.updateAccountName(v)
    }
}
