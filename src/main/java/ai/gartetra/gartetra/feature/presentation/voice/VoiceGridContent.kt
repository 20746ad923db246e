/*
 * Declares one grid item per voice by giving the scope the list size, an IndexedNullMapper over
 * the same list, and a VoiceItemListContent that receives the full list and the view model for
 * drawing each index.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.voice.Voice
import app.voice.config.IndexedNullMapper
import app.voice.config.NullResultFunction
import app.voice.config.VoiceItemListContent

/**
 * Grid body that emits one item per [Voice].
 */
internal class VoiceGridContent(
    private val voices: List<Voice>,
    private val viewModel: VoiceConfigurationViewModel,
) : (k4.q0_2) -> Unit {
    override fun invoke(
        scope: k4.q0_2
    ) {
        scope.d(
            voices.size,
            IndexedNullMapper(NullResultFunction, voices),
            k5.a_2(699646206, VoiceItemListContent(voices, viewModel), true)
        )
    }
}
