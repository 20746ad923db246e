/*
 * No-argument callback that asks the view model to generate a prompt.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class GeneratePromptRef(private val viewModel: AIProfileViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.generatePrompt()
    }
}
