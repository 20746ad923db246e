/*
 * Feeds category lists from a flow into the create-AI view model's UI state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.account.AICategory
import kotlinx.coroutines.flow.FlowCollector

class ChatsCollector(
    val model: CreateAIViewModel
): FlowCollector<List<AICategory>> {
    override suspend fun emit(value: List<AICategory>) {
        // Copy swaps only allCategories, so each later emission overwrites the earlier list.
        model.uiState.value = model.uiState.value.copy(
            allCategories =  value
        )
    }
}
