package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class UpdateTagListState(private val viewModel: AIProfileViewModel) : (List<String>) -> Unit {

    override fun invoke(list: List<String>) {
        val value = viewModel.uiState.value
        val q = viewModel.uiState.value.editAI
        val editAI = q?.copy(tags = list)
        viewModel.mutableUiState.value = value.copy(editAI = editAI)
    }
}
