/*
 * Click handler that only calls removeUserIcon on the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

class ProfileRefreshAction(
    private val viewModel: UserProfileViewModel
): () -> Unit{
    override fun invoke() {
        viewModel.removeUserIcon()
    }
}
