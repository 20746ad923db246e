/*
 * Chooses the upstream for a PlayingVoice stream by source type. Message and call voices come from
 * the call repository's message stream, and data voices come from the data interaction repository.
 * Each branch is wrapped in PlayingVoiceFlow, which keeps only the voices of the requested type.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import app.repository.AiDataInteractionRepository
import app.repository.CallRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class PlayingVoiceUseCase @Inject constructor(
    val dataRepository: AiDataInteractionRepository,
    val messageRepository: CallRepository,
) : UseCase(1) {

    fun voiceFlowFor(
        callId: CallId?,
        sourceType: VoiceSourceType
    ): Flow<PlayingVoice> = when (sourceType) {
        VoiceSourceType.message -> PlayingVoiceFlow(
            messageRepository.observeMessages(),
            sourceType
        ).onStart { }
        VoiceSourceType.data -> PlayingVoiceFlow(
            dataRepository.observePlayingVoice(),
            sourceType
        ).onStart { }
        // Uses the same message stream as the message branch; only the type filter separates call
        // voices from message voices.
        VoiceSourceType.call -> PlayingVoiceFlow(
            messageRepository.observeMessages(),
            sourceType,
        ).onStart { }
    }
}
