/*
 * Navigates to the conversation model selection route, passing the available conversation models
 * and the current selection as JSON path segments.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import android.net.Uri
import androidx.navigation.NavController

internal class ConversationSelectAction(
    private val model: CreateAIViewModel,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        val encodedConversations = model.uiState.value.availableConversationModels.let {
            // Uri.encode escapes slashes and other reserved characters, so the JSON cannot split
            // into extra route segments.
            Uri.encode(model.jsonConverter.encodeValue(List::class, it))
        }
        // With nothing selected this is null, and the string template writes the literal text null
        // into the route.
        val encodedSelected = model.uiState.value.creatingAI.selectedConversationModel?.let {
            Uri.encode(model.jsonConverter.encodeValue(ConversationModel::class, it))
        }

        navController.navigate("conversation_model_select/$encodedConversations/$encodedSelected")
    }
}
