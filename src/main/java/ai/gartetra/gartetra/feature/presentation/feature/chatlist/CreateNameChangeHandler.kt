package ai.gartetra.gartetra.feature.presentation.feature.chatlist

/** 名前の入力。 */
internal class NameChangeHandler(
    private val model: CreateAIViewModel,
) : (String) -> Unit {
    override fun invoke(name: String) {
        val state = model.uiState.value
        // Any earlier name error is cleared on each keystroke until the next check.
        model.uiState.value = state.copy(creatingAI = state.creatingAI.copy(name = name), nameErrorMessage = "")
    }
}
