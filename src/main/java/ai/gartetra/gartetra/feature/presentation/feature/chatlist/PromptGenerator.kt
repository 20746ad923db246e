/*
 * Callback asking the view model to generate a prompt, passing true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class PromptGenerator(
    private val model: CreateAIViewModel,
) : () -> Unit {
    override fun invoke() {
        model.generatePrompt(true)
    }
}
