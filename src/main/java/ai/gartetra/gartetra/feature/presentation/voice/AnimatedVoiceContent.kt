/*
 * Wraps the recording view as a composable content block for an animated visibility container,
 * passing the stored account info and view model straight through.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

class AnimatedVoiceContent(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {
        RecordVoiceView(
            accountInfo = accountInfo,
            viewModel = viewModel
        )
    }
}
