/*
 * Fills a scaffold body with the followed accounts' voices. When followingVoices is loaded, a grid
 * of FollowingVoiceGridContent is laid out inside the padding, bound to a grid state that
 * VoiceFollowAccountEffect also receives. A loading panel follows whenever isProcessing is set.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.components.LoadingPanel
import app.voice.config.VoiceFollowAccountEffect

/**
 * Scaffold content that shows the voices of followed accounts in a grid when the list is loaded,
 * with a loading overlay while the view model is processing.
 */
internal class FollowingVoiceSectionContent(
    private val viewModel: VoiceConfigurationViewModel,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // Unset padding bits (mask 0xe) are filled from composer.changed: 4 for a new padding and
        // 2 for the same one, so changed = 16 with the same padding gives 18.
        val dirty = if (changed and 0xe == 0) {
                changed or if (composer.changed(padding)) 4 else 2
            } else {
                changed
            }
        // Only a masked value of 18 lets the composer skip. A changed padding gives 20, which
        // masks to 16, so the body recomposes.
        if (dirty and 0x5b != 18 || !composer.skipping) {
            // This is obtained before the null check, so it is called on every pass whether or not
            // voices is loaded.
            val lazyGridState = k4.x0_2.a(composer)
            val voices = viewModel.uiState.value.followingVoices
            composer.startReplaceableGroup(-1834583792)
            if (voices != null) {
                val gridModifier = androidx.compose.foundation.layout.g_2.d(
                    androidx.compose.foundation.layout.f_2.d(Modifier, padding),
                    1f
                )
                k4.f_2.a(
                    k4.a_2.b_2(),
                    gridModifier, // modifier
                    lazyGridState, // state
                    null, // contentPadding
                    false, // reverseLayout
                    null, // verticalArrangement
                    null, // horizontalArrangement
                    null, // flingBehavior
                    false, // userScrollEnabled
                    FollowingVoiceGridContent(voices, viewModel),
                    composer, // composer
                    0, // changed
                    504 // changed1
                )

                // Effect keyed on the grid state
                c5.p0_2.d(
                    lazyGridState,
                    VoiceFollowAccountEffect(lazyGridState, viewModel, null),
                    composer
                )
            }
            composer.endReplaceableGroup()
            // This flag is read apart from voices, so the panel shows while processing even before
            // any list has loaded.
            if (viewModel.uiState.value.isProcessing) {
                LoadingPanel(
                    null,
                    0L,
                    true,
                    composer,
                    384,
                    3
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
