/*
 * Streams incoming messages of one chat to the collector as MessageModel objects. The repository's
 * last-message flow for the chat is narrowed to this chat and call. It is then combined with the
 * signed-in user, so each message is transformed with the current user before it is emitted.
 * Collection lasts as long as the combined flow keeps emitting.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.transform
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

class ObserveIncomeMessageCoroutine(
    private val useCase: ObserveIncomeMessageUseCase,
    private val chatId: ChatId,
    private val callId: CallId?,
) {
    @Suppress("KotlinConstantConditions")
    suspend operator fun invoke(collector: FlowCollector<MessageModel>) {
        AppLog.writer.setTag(useCase.tag)
        AppLog.writer.log("ObserveIncomeMessage start. chatId = $chatId")
        val observeSignedInUserFlow: Flow<SignedInUser> = useCase.userRepository.observeSignedInUser(false)
        val observeMessageFlow: Flow<PastMessage> = useCase.messageRepository.observeLastMessage(chatId)
                .filter { message ->
                    AppLog.writer.log("ObserveIncomeMessage filter. chatId = ${chatId.value}" +
                            " equal = ${chatId.value == message.chatId}" +
                            " callId = ${callId?.value}" +
                            " equal = ${callId?.value == message.voiceChatId}")
                    // A message passes only if it is in this chat and either has the same voice
                    // chat id or carries a voice chat duration. For example, with chatId "a" and
                    // callId null, a message in chat "a" with a null voiceChatId passes.
                    chatId.value == message.chatId && (callId?.value == message.voiceChatId || message.voiceChatDuration != null)
                }
        // combine emits only after both flows have produced a value, then again whenever either
        // emits, so a change of user re-transforms and re-emits the last message.
        observeSignedInUserFlow.combine(observeMessageFlow) { user, message ->
            message.transform(user)
        }.collect {
            AppLog.writer.setTag(useCase.tag)
            AppLog.writer.log("ObserveIncomeMessage collect. it = $it")
            collector.emit(it)
        }
    }
}
