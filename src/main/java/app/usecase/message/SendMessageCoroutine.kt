/*
 * Sends an image message and reports it to the collector. It emits Resource.Loading, then asks the
 * repository to send a SendingMessage built from the uri and labels. The send result is combined
 * with the signed-in user to build a MessageModel marked as the user's own, emitted as
 * Resource.Success. A failed send throws AppException, which the catch in SendMessageUseCase turns
 * into a failure.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.Speaker
import ai.gartetra.gartetra.domain.model.message.SendingMessage
import android.net.Uri
import resource.Resource
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import java.util.Date

class SendMessageCoroutine(
    private val useCase: SendMessageUseCase,
    private val chatId: ChatId,
    private val uri: Uri,
    private val texts: List<String>?
) {
    @Suppress("SpellCheckingInspection")
    suspend operator fun invoke(collector: FlowCollector<Resource<MessageModel>>) {
        AppLog.writer.setTag(useCase.tag)
        AppLog.writer.log("SendMessage start. chatId = $chatId uri = $uri")
        // Emitted before the send starts, so it is the first value the collector sees.
        collector.emit(Resource.Loading)
        val cloudMessage = SendingMessage(
            type = MessageType.user_image,
            chatId = chatId.value,
            data = uri,
            sourceLabels = texts,
        )
        // The pair holds a success flag and the new message id; the id is used only when the flag
        // is true.
        val sendMessageFlow: Flow<Pair<Boolean, String?>> = useCase.messageRepository.sendMessage(cloudMessage)
        val observeSignedInUserFlow: Flow<SignedInUser> = useCase.userRepository.observeSignedInUser(false)
        // The block runs again whenever either flow emits, so a later change of the signed-in user
        // rebuilds and re-emits the message from the same send result.
        sendMessageFlow.combine(observeSignedInUserFlow) { send, user ->
            // The sent message id is only present when sending succeeded.
            val messageId = if (send.first) send.second else null
            if (messageId != null) {
                // A null user name becomes an empty string, and the voice fields stay null for a
                // user sender.
                val speaker = Speaker(
                    id = AccountId(user.id),
                    type = AccountType.user,
                    name = user.name ?: "",
                    iconUrl = user.iconUrl,
                    voiceSpeakerId = null,
                    voiceUuid = null,
                    lang = user.lang,
                )
                // The model is built locally: createdAt is the device's current time, there is no
                // text, and the image is the local uri in sendingImage.
                MessageModel(
                    id = messageId,
                    type = MessageType.user_image,
                    text = null,
                    sendingImage = uri,
                    sender = speaker,
                    createdAt = Date(),
                    isRead = false,
                    voiceChatDuration = null,
                    readCount = 0,
                    isLiked = false,
                    isEdited = false,
                    isEditable = false,
                    voiceChatId = null,
                    consumingPointToGenerateVoiceMessage = null,
                    editingImage = null,
                    displayAd = false,
                ).apply {
                    // isMine is not a constructor argument, so it is set on the new instance.
                    isMine = true
                }
            } else
                throw AirFriendException.AppException("failed", null)

        }.collect {
            AppLog.writer.setTag(useCase.tag)
            AppLog.writer.log("SendMessage collect. it = $it")
            collector.emit(Resource.Success(it))
        }
    }
}
