package ai.gartetra.gartetra.feature.presentation.feature.chatlist

/** アカウント名の入力。 */
internal class AccountNameChangeHandler(
    private val model: CreateAIViewModel,
) : (String) -> Unit {
    override fun invoke(accountName: String) {
        val state = model.uiState.value
        // Any earlier account-name error is cleared on each keystroke until the next check.
        model.uiState.value = state.copy(
            creatingAI = state.creatingAI.copy(accountName = accountName),
            accountNameErrorMessage = "",
        )
    }
}
