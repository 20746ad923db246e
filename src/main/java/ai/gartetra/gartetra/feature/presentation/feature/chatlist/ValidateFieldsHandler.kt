package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** 名前の欄から離れたら名前を確かめる。 */
internal class ValidateFieldsHandler(
    private val model: CreateAIViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isFocused: Boolean) {
        // Runs only when focus leaves the field. An empty name is never checked.
        if (!isFocused && model.uiState.value.creatingAI.name.isNotEmpty()) {
            model.viewModelScope.launch(block = SaveNameValidationCoroutine(model))
        }
    }
}
