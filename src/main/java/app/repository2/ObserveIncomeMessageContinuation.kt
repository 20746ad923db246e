/*
 * Handles each incoming past message for one chat: it logs the message, then preloads its voice
 * through the repository's dataPreloadManager. Messages from other chats and speakers without
 * hasOldVoice are dropped early.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import logging.AppLog

class ObserveIncomeMessageContinuation(
    private val chatId: ChatId?,
    private val messageRepository: MessageRepositoryImpl,
) : suspend (PastMessage) -> Unit {
    override suspend fun invoke(pastMessage: PastMessage) {
        AppLog.log("observeIncomeMessage. chatId is ${chatId?.value == pastMessage.chatId} hasVoice = ${(pastMessage.speaker.hasVoice)} messageId = ${pastMessage.id} voiceUrl = ${pastMessage.voiceUrl} pastMessage = $pastMessage")
        // If chatId is null its value is null, so only a message whose chatId also equals null
        // gets past this check.
        if (chatId?.value != pastMessage.chatId) return
        if (!pastMessage.speaker.hasOldVoice) return
        // Preload the voice of the message unless it is already available
        if (!messageRepository.dataPreloadManager.isCached(pastMessage.id.value, VoiceSourceType.message, false, false)) {
            // A message without a voiceUrl is not saved, even when its voice is not cached.
            pastMessage.voiceUrl?.let { url ->
                messageRepository.dataPreloadManager.save(pastMessage.id.value, VoiceSourceType.message, url, pastMessage.speaker.id)
            }
        }
    }
}
