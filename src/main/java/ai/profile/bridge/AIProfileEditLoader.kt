/*
 * Reads a conversation-model id left in a back stack entry's saved state, selects the matching
 * model in the view model's edit state, then clears the id.
 */
package ai.profile.bridge

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

class AIProfileEditLoader(private val state: State<NavBackStackEntry?>,
                          private val viewModel: AIProfileViewModel) {
    // Applies a conversation model picked on another screen and passed back as "id".
    suspend fun load() {
        val savedStateHandle = state.value?.savedStateHandle ?: return
        // With no entry or no id, nothing changes and nothing is removed.
        val id = savedStateHandle.get<String>("id") ?: return
        // If several models share the id, the last match wins; a null editAI stays null after the
        // copy.
        viewModel.uiState.value.availableConversationModels?.forEach { model ->
            if (model.id == id) {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    editAI = viewModel.uiState.value.editAI?.copy(selectedConversationModel = model))
            }
        }
        // Removing the key stops a later load from reapplying it; it is removed even when no model
        // matched.
        savedStateHandle.remove<String>("id")
    }
}
