/*
 * Re-invokes RecommendVoiceView with the account, view model and dismiss callback captured at
 * construction. The composer's own changed argument is unused; instead changedFlags with its
 * lowest bit forced on, so 4 becomes 5, goes through c5.j2_2.m.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.runtime.Composer

/**
 * Recomposition lambda that calls [RecommendVoiceView] again with the captured arguments.
 */
internal class VoiceConfigurationHostContent(
    private val settingsTarget: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel,
    private val onDismiss: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        RecommendVoiceView(
            settingsTarget,
            viewModel,
            onDismiss,
            composer,
            c5.j2_2.m(changedFlags or 0x1),
        )
    }
}
