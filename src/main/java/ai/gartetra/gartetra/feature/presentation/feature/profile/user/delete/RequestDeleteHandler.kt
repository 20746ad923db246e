/*
 * Calls launchDeleteAccount(false); the screen's Delete button uses it, unlike the dialog's true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

internal class RequestDeleteHandler(
    private val viewModel: DeleteUserViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.launchDeleteAccount(false)
    }
}
