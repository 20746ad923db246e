/*
 * Runs the send-message flow with the SendMessageUseCase as receiver, so its tag and repositories
 * are in scope. It emits Loading, then sends a user_text SendingMessage built from the chat id,
 * optional call id, text and attachment URLs, and pairs each send result with the latest signed-in
 * user. A successful result with an id becomes a locally built MessageModel marked as the user's
 * own and emitted as Success; otherwise an AppException is thrown out of the flow.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.Speaker
import ai.gartetra.gartetra.domain.model.message.SendingMessage
import exception.AirFriendException.AppException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import logging.AppLog
import resource.Resource
import java.util.Date

class SendMessageLambda(
    private val useCase: SendMessageUseCase,
    private val chatId: ChatId,
    private val text: String?,
    private val callId: ai.gartetra.gartetra.domain.model.call.CallId?,
    private val attachmentUrls: List<String>?,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<MessageModel>>,
    ) = with(useCase) {

        with(AppLog.writer) {
            setTag(tag)
            log("#WS SendMessage start. chatId = $chatId text = $text")
        }

        collector.emit(Resource.Loading)

        // The type is always user_text, even when text is null and only attachments are sent; the
        // two nulls fill positional slots between text and attachments.
        val sendingMessage = SendingMessage(
            MessageType.user_text,
            chatId.value,
            callId?.value,
            text,
            null,
            null,
            attachmentUrls,
        )

        with(AppLog.writer) {
            setTag(tag)
            log("#WS SendMessage start. sendingMessage = $sendingMessage")
        }

        // combine runs the lambda again whenever either flow emits once both have emitted, so a
        // later signed-in user emission rebuilds and re-emits a MessageModel from the same send
        // result.
        messageRepository
            .sendMessage(
                sendingMessage
            )
            .combine(
                userRepository.observeSignedInUser(false)
            ) { result, signedInUser ->
                with(AppLog.writer) {
                    setTag(tag)
                    log("#WS SendMessage combine. sendResult = $result signedInUser = $signedInUser")
                }
                // result: (succeeded, new message id)
                if (result.first && result.second != null) {
                    // The id is non-null here because of the check above; a missing user name
                    // becomes an empty string, and createdAt is the device's current time.
                    MessageModel(
                        id = result.second!!,
                        type = MessageType.user_text,
                        text = text,
                        sender = Speaker(
                            id = AccountId(signedInUser.id),
                            type = AccountType.user,
                            name = signedInUser.name ?: "",
                            iconUrl = signedInUser.iconUrl,
                            voiceSpeakerId = null,
                            voiceUuid = null,
                            lang = signedInUser.lang,
                        ),
                        createdAt = Date(),
                        isRead = false,
                        readCount = 0,
                        isLiked = false,
                        isEdited = false,
                        isEditable = false,
                        displayAd = false,
                        voiceChatId = null,
                        voiceChatDuration = null,
                        consumingPointToGenerateVoiceMessage = null,
                        editingImage = null,
                    ).apply {
                        isMine = true
                    }
                } else throw AppException("failed", null)
            }
            .collect {
                with(AppLog.writer) {
                    setTag(tag)
                    log("#WS SendMessage collect. it = $it")
                }
                // Each combined MessageModel is emitted as its own Success.
                collector.emit(Resource.Success(it))
            }
    }
}
