/*
 * Renders the lazy-list row for voices[index] as a VoiceSampleRow, marked selected when the UI
 * state's selectedCandidate has the same speakerId. Select and play actions are built for that
 * voice on each run, and EmptyAction2 fills the third action.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceSampleRow
import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope

internal class VoiceItemContent2(
    private val voices: List<ai.gartetra.gartetra.domain.model.voice.Voice>,
    private val viewModel: ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel,
) : Function4<androidx.compose.foundation.lazy.LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // composer.changed(scope) is consulted only when the caller left the scope bits unset,
        // adding 0x4 if it changed or 0x2 if not.
        if ((changed and 0xE) == 0) {
            dirty = (if (composer.changed(scope)) 0x4 else 0x2) or changed
        }
        // The same for index in the 0x70 bits: 0x20 when it changed, 0x10 when it did not.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // Example: changed = 0x80 with both lookups unchanged gives dirty = 0x80 or 0x2 or 0x10 =
        // 0x92, which masked with 0x2DB stays 0x92, so the row is skipped while the composer is
        // skipping.
        if ((dirty and 0x2DB) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index must lie within voices; an index past the end throws
            // IndexOutOfBoundsException.
            val voice = voices[index]
            val selectedCandidate = viewModel.uiState.value.selectedCandidate
            VoiceSampleRow(
                voice.speakerId,
                voice.fileUrl,
                null,
                selectedCandidate != null && selectedCandidate.speakerId == voice.speakerId,
                null,
                null,
                SelectVoiceAction(viewModel, voice),
                PlayVoiceAction(viewModel, voice),
                EmptyAction2,
                composer,
                100663296,
                52
            )
        }
    }
}
