package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class TagsUpdater(
    private val model: CreateAIViewModel,
) : (List<String>) -> Unit {
    override fun invoke(tags: List<String>) {
        val state = model.uiState.value

        model.state.value = state.copy(tags = tags)
    }
}
