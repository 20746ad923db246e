package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import kotlinx.coroutines.flow.FlowCollector

class ChatsCollector(
    val model: CreateAIViewModel
): FlowCollector<List<AiCategoryEntity>> {
    override suspend fun emit(value: List<AiCategoryEntity>) {
        model.uiState.value = model.uiStateFlow.value.copy(
            categories =  value
        )
    }
}
