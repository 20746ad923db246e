/*
 * Lazy list item content that draws one followed voice as a VoiceSampleRow, picked by item index
 * from the held voices list. It first completes the changed bits for scope and index, then either
 * draws or skips when nothing changed and the composer allows it. The row is marked selected when
 * its voice equals the view model's followingSelectedCandidate, and it gets two callbacks built
 * from the view model and that voice.
 */
package app.voice.config2

import ai.gartetra.gartetra.domain.model.voice.FollowingVoice
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceSampleRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class FollowingVoiceItemsContent(
    private val voices: List<FollowingVoice>,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        val localComposer = composer
        // Record whether scope and index changed when the caller left it open
        val localChanged =
            changed
                .let { bits ->
                    if ((bits and 0xE) == 0) {
                        // Bit 0x4 means the scope differs from the last composition and 0x2 that
                        // it is the same; the index uses 0x20 and 0x10 the same way.
                        bits or if (localComposer.changed(scope)) 4 else 2
                    } else {
                        bits
                    }
                }
                .let { bits ->
                    if ((bits and 0x70) == 0) {
                        bits or if (localComposer.changed(index)) 0x20 else 0x10
                    } else {
                        bits
                    }
                }

        // Same scope (0x2) and same index (0x10) give only 0x12 under mask 0x2DB; reaching 146
        // also needs bit 0x80 from the caller, and a changed index leaves 0x10 clear, which always
        // forces a redraw.
        if ((localChanged and 0x2DB) != 146 || !localComposer.skipping) {
            // index must lie within voices, otherwise the list access throws.
            val voice = voices[index]
            // The UI state is read once per draw, so the selection mark reflects its value at that
            // moment.
            val uiState = viewModel.uiStateFlow.value

            VoiceSampleRow(
                voice.speakerId,
                voice.fileUrl,
                voice.name,
                uiState.followingSelectedCandidate == voice,
                voice.iconUrl,
                null,
                SaveAccountNameValidationCoroutine(viewModel, voice),
                UpdateRelationshipUseCase(viewModel, voice),
                FollowingVoiceItemCallback,
                localComposer,
                100663296,
                0x20,
            )
        } else {
            localComposer.skipToGroupEnd()
        }
    }
}
