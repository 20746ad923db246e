/*
 * A function object that, when invoked, only dismisses the view model's dialog.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

class DeleteAccountAction(
    private val viewModel: DeleteUserViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissDialog()
    }
}
