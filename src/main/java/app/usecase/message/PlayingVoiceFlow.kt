/*
 * Wraps an untyped flow and re-emits only the PlayingVoice items whose source type matches the
 * given one. Each collect builds a new filtering collector and subscribes it to the upstream flow,
 * so every collection starts its own upstream collection.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayingVoiceFlow(
    private val flow: Flow<Any?>,
    private val voiceSourceType: VoiceSourceType
) : Flow<PlayingVoice> {

    override suspend fun collect(collector: FlowCollector<PlayingVoice>) {
        VoiceSourceFilterCollector(
            collector,
            voiceSourceType
        ).run {
            flow.collect(this)
        }
    }

    private class VoiceSourceFilterCollector(
        private val collector: FlowCollector<PlayingVoice>,
        private val voiceSourceType: VoiceSourceType
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Every upstream item must be a PlayingVoice; any other value, including null, makes
            // this cast throw.
            val voice = value as PlayingVoice
            // Matching compares the enum name strings rather than the enum values themselves.
            if (voice.type.name == voiceSourceType.name) collector.emit(voice)
        }
    }
}
