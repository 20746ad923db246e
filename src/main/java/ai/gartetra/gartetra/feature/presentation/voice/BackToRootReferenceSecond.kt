/*
 * A no-argument callback that calls showRoot on the voice configuration view model.
 */
package ai.gartetra.gartetra.feature.presentation.voice

class BackToRootReferenceSecond(
    private val viewModel: VoiceConfigurationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showRoot()
    }

}
