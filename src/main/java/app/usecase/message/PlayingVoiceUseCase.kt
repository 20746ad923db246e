package app.usecase.message

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import app.repository.DataRepository
import app.repository.MessageRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class PlayingVoiceUseCase(
    val dataRepository: DataRepository,
    val messageRepository: MessageRepository,
) : UseCase(1) {

    fun voiceFlowFor(
        callId: CallId?,
        sourceType: VoiceSourceType
    ): Flow<PlayingVoice> = when (sourceType) {
        VoiceSourceType.message -> PlayingVoiceFlow(
            messageRepository.observeMessages(),
            sourceType
        ).onStart { }
        VoiceSourceType.data -> DataPlayingVoiceFlow(
            dataRepository.observePlayingVoice(),
            sourceType
        ).onStart { }
        VoiceSourceType.call -> CallPlayingVoiceFlow(
            messageRepository.observeMessages(),
            sourceType,
        ).onStart { }
    }
}
