/*
 * Flips the auto-play flag for a tapped item. It stores the negated isAutoPlay through
 * updateAutoPlayFlagUseCase, launched in viewModelScope, and starts playing that item only when
 * auto-play is being turned on.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn

class DataToggleAction(
    private val viewModel: DataListViewModel,
) : (AIData) -> Unit {
    override fun invoke(it: AIData) {
        val currentState = viewModel.uiState
        val nextAutoPlay = !currentState.value.isAutoPlay

        viewModel.updateAutoPlayFlagUseCase(nextAutoPlay).launchIn(viewModel.viewModelScope)

        if (nextAutoPlay) {
            viewModel.playAIData(it, !currentState.value.isAutoPlay)
        }
    }
}
