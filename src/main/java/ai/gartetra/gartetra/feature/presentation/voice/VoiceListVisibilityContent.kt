/*
 * Lays out two padded animated sections that switch on the voice list. The recording view shows
 * while the list is null or empty, and the voice configuration content shows once the list has
 * entries.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.voice.config.AnimatedVoiceConfigContent

class VoiceListVisibilityContent(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(
        paddingValues: PaddingValues
    ) {
        // The two visible conditions are exact opposites, so only one section is meant to be
        // visible at a time for any given state.
        AnimatedVisibility(
            modifier = Modifier.padding(paddingValues),
            visible = viewModel.state.value.voices.isNullOrEmpty(),
            content = AnimatedVoiceContent(
                accountInfo = accountInfo,
                viewModel = viewModel
            )
        )
        AnimatedVisibility(
            modifier = Modifier
                .padding(paddingValues),
            visible = !viewModel.state.value.voices.isNullOrEmpty(),
            content = AnimatedVoiceConfigContent(
                viewModel = viewModel
            )
        )
    }
}
