/*
 * Click handler that calls setVoiceConfiguration(true) on the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

class ShowEditAction(
    private val viewModel: UserProfileViewModel
): () -> Unit{
    override fun invoke() {
        viewModel.setVoiceConfiguration(true)
    }
}
