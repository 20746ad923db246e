/*
 * Switches between two animated panels depending on whether the candidate list is null or empty:
 * AnimatedVoiceContent when it is, AnimatedVoiceInfoContent otherwise. The two conditions are
 * complements, so only one panel is visible once the animations settle.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.voice.config2.AnimatedVoiceContent
import app.voice.config2.AnimatedVoiceInfoContent

/**
 * Shows one of two animated panels depending on whether candidate voices exist.
 */
class VoiceListVisibilityContent(
    private val createAIViewModel: CreateAIViewModel,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(p1: PaddingValues) {
        val values = viewModel.uiStateFlow.value

        val isEmpty = values.candidateVoices.isNullOrEmpty()
        // The scaffold padding is applied to the first panel only; the candidate panel gets none.
        val _mod = Modifier.padding(p1)

        AnimatedVisibility(
            visible = isEmpty,
            modifier = _mod,
            content = AnimatedVoiceContent(createAIViewModel, viewModel),
        )

        val candidates = viewModel.uiStateFlow.value
        // The same state is read again here, and null and empty lists both count as having no
        // candidates.
        AnimatedVisibility(
            visible = !candidates.candidateVoices.isNullOrEmpty(),
            content = AnimatedVoiceInfoContent(viewModel),
        )
    }
}
