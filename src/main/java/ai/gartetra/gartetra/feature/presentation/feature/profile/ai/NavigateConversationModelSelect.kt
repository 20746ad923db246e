/*
 * Opens the conversation-model selection screen, passing it the available models and the current
 * selection. Both values are taken from the view model's state and the edit copy at the moment of
 * the click, serialized with the view model's serializer, and placed in the route string.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import ai.gartetra.gartetra.domain.model.ai.EditingAI
import android.net.Uri
import androidx.navigation.NavController

class NavigateConversationModelSelect(
    private val viewModel: AIProfileViewModel,
    private val editingAi: EditingAI,
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        val list = viewModel.uiState.value.availableConversationModels
        val serializer = viewModel.serializer
        // Both route arguments are passed as URL-encoded serialized values.
        val s = if (list != null) Uri.encode(serializer.encodeValue(List::class, list)) else null
        val selectedConversationModel = editingAi.selectedConversationModel
        val selected = if (selectedConversationModel != null) {
            Uri.encode(serializer.encodeValue(ConversationModel::class, selectedConversationModel))
        } else {
            null
        }
        // A missing list or selection is turned into the literal text "null" by the string
        // template, so the route always has exactly two argument segments.
        navController.navigate("conversation_model_select/$s/$selected")
    }
}
