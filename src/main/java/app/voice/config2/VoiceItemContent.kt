/*
 * Renders the entry at a given index as a VoiceSampleItem built from voices[index]. The entry is
 * marked selected when its speakerId equals the selected candidate's. Before drawing, it folds
 * bits derived from the item scope and index into dirty.
 */
package app.voice.config2

import ai.gartetra.gartetra.domain.model.voice.Voice
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceSampleItem
import c5.k
import k4.z_2

class VoiceItemContent(private val voices: List<Voice>, private val viewModel: VoiceConfigurationOnCreationViewModel): (z_2, Int, k, Int) -> Unit {

    override fun invoke(lazyItemScope: z_2, index: Int, composer: k, p3: Int) {
        // Skip when neither the item scope nor the index changed
        var dirty = p3
        // The composer.H check runs only when bits 0x0e of p3 are all clear, and adds 4 or 2. For
        // example, p3 = 0 gives dirty 4 or 2.
        if ((p3 and 0xe) == 0) {
            dirty = (if (composer.H(lazyItemScope)) 4 else 2) or p3
        }
        // The same applies to bits 0x70, adding 32 or 16 from composer.i(index). With p3 = 0 and
        // both checks false, dirty becomes 2 or 16 = 18.
        if ((p3 and 0x70) == 0) {
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        // 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 is bits 1, 4 and 7. Dirty 18 masks to
        // 18, not 146, so the item is drawn.
        if ((dirty and 0x2db) == 146 && composer.t()) {
            composer.v()
        } else {
            // An index outside voices throws here before anything is drawn.
            val voice = voices[index]
            run {
                // New action objects bound to this voice are made on every pass. A null selected
                // candidate marks no voice whose speakerId is non-null.
                VoiceSampleItem(
                    voice.speakerId,
                    voice.fileUrl,
                    null,
                    viewModel.uiStateFlow.value.selectedCandidate?.speakerId == voice.speakerId,
                    null,
                    null,
                    VoiceSelectAction(viewModel, voice),
                    VoiceQueueAction(viewModel, voice),
                    EmptyAction,
                    composer,
                    100663296,
                    52
                )
            }
        }
    }
}
