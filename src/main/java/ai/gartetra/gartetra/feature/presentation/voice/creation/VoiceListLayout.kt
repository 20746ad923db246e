/*
 * Draws a progress bar, then the recommended voice grid when one exists, then a loading panel
 * while recommendations are in progress or waiting. All three read the view model's current state
 * value at composition, and they are emitted in that order.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.LoadingPanel

/**
 * Scaffold content showing the progress indicator and the recommended voice grid.
 */
class VoiceListLayout(
    private val progressCurrent: Int,
    private val progressTotal: Int,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(p1: PaddingValues) {
        val _mod = Modifier.padding(p1).fillMaxWidth(1.0f)
        // Converting to Float first avoids integer division: 2 of 5 gives 0.4 rather than 0.
        LinearProgressIndicator(
            progress = progressCurrent.toFloat() / progressTotal,
            modifier = _mod,
            color = MaterialTheme.colors.h(),
            backgroundColor = MaterialTheme.colors.d(),
        )
        val recommendVoices = viewModel.uiStateFlow.value.recommendVoices
        // A null list skips the grid entirely, while an empty list still builds it.
        if (recommendVoices != null) {
            LazyVerticalGrid(
                columns = k4.a_2.b_2(),
                modifier = Modifier.padding(12.dp),
                content = VoiceGridContent(recommendVoices, viewModel),
            )
        }
        val uiState = viewModel.uiStateFlow
        // Either flag on its own shows LoadingPanel.
        val isRecommendProgress = uiState.value.isRecommendProgress || uiState.value.isRecommendWaiting
        if (isRecommendProgress) {
            LoadingPanel()
        }
    }
}
