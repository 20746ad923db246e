/*
 * Empties the search text through the view model's setSearchText.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class ClearTextAction(
    private val viewModel: AIProfileViewModel
): () -> Unit {

    override fun invoke() {
        viewModel.setSearchText("")
    }
}
