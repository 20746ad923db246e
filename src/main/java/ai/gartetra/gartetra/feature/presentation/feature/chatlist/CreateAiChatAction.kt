/*
 * As a no-argument callback, sets the view model's selected language to the stored key without
 * resetting.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

class CreateAiChatAction(
    private val viewModel: CreateAIViewModel,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        viewModel.updateSelectedLanguage(
            languageKey = text,
            withReset = false
        )
    }
}
