/*
 * Replaces the selected categories in the UI state with the given list and keeps every other field
 * unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class TagsUpdater(
    private val model: CreateAIViewModel,
) : (List<ai.gartetra.gartetra.domain.model.account.AICategory>) -> Unit {
    override fun invoke(tags: List<ai.gartetra.gartetra.domain.model.account.AICategory>) {
        val state = model.uiState.value

        // An empty list clears the selection.
        model.uiState.value = state.copy(selectedCategories = tags)
    }
}
