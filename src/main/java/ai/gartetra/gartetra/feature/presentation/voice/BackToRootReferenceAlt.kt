/*
 * Invoking this callback asks the given view model to showRoot.
 */
package ai.gartetra.gartetra.feature.presentation.voice

class BackToRootReferenceAlt(
    private val viewModel: VoiceConfigurationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showRoot()
    }

}
