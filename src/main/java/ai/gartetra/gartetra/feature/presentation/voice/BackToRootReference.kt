/*
 * Invoking this callback calls showRoot on the voice configuration view model.
 */
package ai.gartetra.gartetra.feature.presentation.voice

class BackToRootReference(
    private val viewModel: VoiceConfigurationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showRoot()
    }

}
