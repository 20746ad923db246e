/*
 * Renders the similar-voice view as a composable content block for the given account and view
 * model, with the view's back action routed to the onDismiss callback supplied by the caller.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.runtime.Composable

class VoiceConfigurationScreenContent(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel,
    private val onDismiss: () -> Unit,
    // Change flags of the restarted call
    private val parameter: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SimilarVoiceView(
            accountInfo = accountInfo,
            viewModel = viewModel,
            onBack = onDismiss
        )
    }
}
