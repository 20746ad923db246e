/*
 * Builds one chat page around a given message. It emits Loading, then combines the signed-in user
 * with the messages before and after that message. The combined result becomes a list of display
 * models, sorted by time, with a day-header flag. The nested collector wraps each page as
 * Resource.Success. A new value from any of the three flows rebuilds the whole page and refills
 * the caller's ymdList.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.FetchMessage
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.transform
import ai.gartetra.gartetra.domain.model.search.Message
import ai.gartetra.gartetra.domain.model.search.transform
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import java.text.SimpleDateFormat

class FetchPastMessagesInvoker(
    private val context: FetchPastMessagesUseCase2,
    private val chatId: ChatId,
    private val ymdList: MutableList<String>,
    private val formatter: SimpleDateFormat,
    private val message: Message,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<FetchMessage>>) {
        AppLog.tag(context.tag)
        AppLog.d("FetchPastMessage start. chatId = $chatId ymdStore = $ymdList formatter = $formatter ")
        // Loading is emitted before any repository flow is read, so the caller gets it even if
        // combine never produces a value.
        collector.emit(Resource.Loading)
        val userFlow = context.userRepository.getSignedInUser(false)
        val pastMessageFlow = context.messageRepository.getPastMessages(chatId, message.createdAt, false)
        // This is the same call as the line above except for the final flag; the list-building
        // code below treats this flow as the future side.
        val futureMessageFlow = context.messageRepository.getPastMessages(chatId, message.createdAt, true)
        // combine only produces its first page once all three flows have emitted at least once.
        combine(userFlow, pastMessageFlow, futureMessageFlow) { user, pastMessages, futureMessages ->
            ymdList.clear()
            // order before sorting: future messages, the given message, past messages
            val pastChatMessages =
                mutableListOf<PastMessage>().apply {
                    add(element = message.transform())
                }
            pastChatMessages.addAll(elements = pastMessages)
            pastChatMessages.apply {
                // After these steps the order is future messages, then the anchor, then past
                // messages. sortedBy is stable, so this order only decides ties on createdAt.
                addAll(0, futureMessages)
            }.map {
                it.transform(user).let { model ->
                    model.apply {
                        setIsMine(user.id)
                    }
                }
            }.sortedBy {
                it.createdAt
            }.mapTo(mutableListOf()) {
                // the first message of each formatted day becomes a header
                val dateKey = formatter.format(it.createdAt)
                // Example: if the sorted messages format to the keys A, A, B, only the first and
                // third are copied with isFirstMessageInDate = true, and ymdList ends as [A, B].
                if (ymdList.contains(dateKey)) {
                    it
                } else {
                    ymdList.add(dateKey)
                    // The header copy is a new object, so setIsMine is applied to it as it was to
                    // the original.
                    it.copy(isFirstMessageInDate = true).apply {
                        setIsMine(user.id)
                    }
                }
            }.let {
                // The counts leave out the anchor message. With 3 past and 2 future messages, the
                // list holds 6 models, previousLength is 3 and nextLength is 2.
                FetchMessage(
                    messageModels = it,
                    previousLength = pastMessages.size,
                    nextLength = futureMessages.size,
                )
            }
        }.collect(
            FetchPastMessagesCollector(
                context,
                collector,
            ),
        )
    }

    /**
     * Adapts combine's plain FetchMessage values to the caller's Resource stream. No Failure is
     * emitted anywhere in this invoker, so errors from the repositories or transforms reach the
     * caller as exceptions.
     */
    class FetchPastMessagesCollector(
        private val context: FetchPastMessagesUseCase2,
        private val collector: FlowCollector<Resource<FetchMessage>>,
    ) : FlowCollector<FetchMessage> {
        override suspend fun emit(value: FetchMessage) {
            AppLog.tag(context.tag)
            AppLog.d("FetchPastMessage collect. it = $value")
            collector.emit(value = Resource.Success(value))
        }
    }
}
