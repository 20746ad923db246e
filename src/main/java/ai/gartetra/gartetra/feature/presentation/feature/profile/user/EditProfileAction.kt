/*
 * Click handler that calls setVoiceConfiguration(true) on the view model, whatever the edit user's
 * speaker id holds.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

class EditProfileAction(
    private val viewModel: UserProfileViewModel
): () -> Unit{
    override fun invoke() {
        if(viewModel.state.value.editUser?.editSpeakerId == null){
            viewModel.setVoiceConfiguration(true)
        }else{
            viewModel.setVoiceConfiguration(true)
        }
    }
}
