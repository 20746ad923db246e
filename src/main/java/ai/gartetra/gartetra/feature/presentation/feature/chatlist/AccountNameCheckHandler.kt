package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** アカウント名の欄から離れたらアカウント名を確かめる。 */
internal class AccountNameCheckHandler(
    private val model: CreateAIViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isFocused: Boolean) {
        // Runs only when focus leaves the field. An empty account name is never checked.
        if (!isFocused && model.uiState.value.creatingAI.accountName.isNotEmpty()) {
            model.viewModelScope.launch(block = SaveAccountNameValidationCoroutine(model))
        }
    }
}
