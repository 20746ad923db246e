package ai.gartetra.gartetra.feature.presentation.voice

import androidx.lifecycle.h0_2

/**
 * Resets the voice configuration to its root state via [resetRootState].
 */
internal class RefreshVoicesOnResumeAction(
    private val lifecycleOwner: h0_2,
    private val viewModel: VoiceConfigurationViewModel,
) : () -> Unit {
    override fun invoke() {
        resetRootState(lifecycleOwner, viewModel)
    }
}
