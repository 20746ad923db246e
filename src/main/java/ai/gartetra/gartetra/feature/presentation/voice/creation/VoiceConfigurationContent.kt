/*
 * Draws the voice configuration body inside the given padding. It shows a full-width lazy grid of
 * following voices when that list exists, and a loading panel while following data is in progress.
 * Both checks read the view model's uiState during composition, so the two can appear together or
 * not at all. The grid's remembered scroll state is handed to VoiceFollowingAccountSyncEffect.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.voice.config2.VoiceFollowingAccountSyncEffect
import app.ui.components.LoadingPanel

internal class VoiceConfigurationContent(private val viewModel: VoiceConfigurationOnCreationViewModel) :
    Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(p1: PaddingValues, p2: Composer, p3: Int) {
        // When the caller gives no change bits for the padding, this asks the composer whether p1
        // changed.
        val dirty = if ((p3 and 0xe) == 0) p3 or (if (p2.changed(p1)) 4 else 2) else p3
        if ((dirty and 0x5b) == 18 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        val followingState = rememberLazyGridState(p2)
        val followingsVoices = viewModel.uiState.value.followingsVoices
        if (followingsVoices != null) {
            LazyVerticalGrid(
                k4.a_2.b_2(),
                Modifier.padding(p1).fillMaxWidth(),
                followingState,
                null,
                false,
                null,
                null,
                null,
                false,
                FollowingVoiceGridContent(followingsVoices, viewModel),
                p2,
                0,
                504
            )
            // The effect is keyed on the remembered grid state, so it keeps running across
            // recompositions and starts again only when the grid re-enters the composition.
            LaunchedEffect(followingState, VoiceFollowingAccountSyncEffect(followingState, viewModel), p2)
        }
        if (viewModel.uiState.value.isFollowingProgress) {
            LoadingPanel(null, 0L, true, p2, 384, 3)
        }
    }
}
