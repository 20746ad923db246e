package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class PrivateToggleHandler(
    private val model: CreateAIViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isPrivate: Boolean) {
        val state = model.uiState.value
        // Only the isPrivate flag changes; no error message is touched.
        model.uiState.value = state.copy(creatingAI = state.creatingAI.copy(isPrivate = isPrivate))
    }
}
