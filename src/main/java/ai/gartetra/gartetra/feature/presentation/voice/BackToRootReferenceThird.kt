/*
 * Invoking this callback triggers showRoot on the captured view model.
 */
package ai.gartetra.gartetra.feature.presentation.voice

class BackToRootReferenceThird(
    private val viewModel: VoiceConfigurationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showRoot()
    }

}
