/*
 * No-argument callback that sets the view model's data progress flag to true, whether or not the
 * edit copy has a voice speaker.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class EnableSFlagAction(private val viewModel: AIProfileViewModel) : () -> Unit {

    override fun invoke() {
        val q = viewModel.uiState.value.editAI
        if (q?.voiceSpeakerId == null) {
            viewModel.setDataProgress(true)
        } else {
            viewModel.setDataProgress(true)
        }
    }
}
