/*
 * Fills a scaffold body with a progress bar for position over total, placed inside the padding,
 * then a grid of the loaded voices built by VoiceGridContent. A loading panel is added while
 * isLoading or isLoadingMore is set. position and total are fixed at construction, while the voice
 * list and flags are read from uiState on each pass.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.components.LoadingPanel

/**
 * Scaffold content with a progress bar for position / total and a grid of the loaded voices,
 * with a loading overlay while voices are loading.
 */
internal class VoiceProgressContent(
    private val position: Int,
    private val total: Int,
    private val viewModel: VoiceConfigurationViewModel,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        val dirty = if (changed and 0xe == 0) {
                changed or if (composer.changed(padding)) 4 else 2
            } else {
                changed
            }
        // Skipping needs the masked flags to equal 18, meaning the same padding plus bit 4; a
        // changed padding or a missing bit 4 composes the whole body.
        if (dirty and 0x5b != 18 || !composer.skipping) {
            val progressModifier = androidx.compose.foundation.layout.g_2.f(
                androidx.compose.foundation.layout.f_2.d(Modifier, padding),
                1f
            )
            // This is float division, so position 3 of total 10 gives 0.3. A total of 0 does not
            // throw: it gives NaN when position is also 0 and Infinity otherwise.
            val progress = position.toFloat() / total
            val colorSchemeLocal = t4.r1_2.a_5
            t4.x5_2.b(
                progress,
                0,
                0,
                16,
                (composer.consume(colorSchemeLocal) as t4.q1_2).h(),
                (composer.consume(colorSchemeLocal) as t4.q1_2).d(),
                composer,
                progressModifier
            )
            val voices = viewModel.uiState.value.voices
            composer.startReplaceableGroup(57164369)
            if (voices != null) {

                // This grid's modifier starts from a bare Modifier, so the padding applies only to
                // the progress bar above. No grid state is passed here, unlike the followed-voices
                // grid.
                k4.f_2.a(
                    k4.a_2.b_2(),
                    androidx.compose.foundation.layout.f_2.e(
                        Modifier,
                        12
                    ),
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    VoiceGridContent(voices, viewModel),
                    composer,
                    48,
                    508
                )
            }
            composer.endReplaceableGroup()
            if (viewModel.uiState.value.isLoading || viewModel.uiState.value.isLoadingMore) {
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
