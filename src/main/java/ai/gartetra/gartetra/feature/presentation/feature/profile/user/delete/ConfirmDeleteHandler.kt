/*
 * Calls launchDeleteAccount(true); the confirmation dialog's Delete button uses this as its click
 * handler.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

internal class ConfirmDeleteHandler(
    private val viewModel: DeleteUserViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.launchDeleteAccount(true)
    }
}
