/*
 * Builds a cold flow that, on each collection, runs a new FetchPastMessagesInvoker with the chat
 * id, date-string list, formatter and found message. Any upstream exception goes to
 * FetchPastMessagesErrorHandler2, which turns it into a Resource.Failure emission.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.FetchMessage
import ai.gartetra.gartetra.domain.model.search.Message
import app.repository.CallRepository
import app.repository.UserRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import java.text.SimpleDateFormat

/**
 * This instance is passed to the invoker and the error handler, which are created afresh for each
 * collection.
 */
class FetchPastMessagesUseCase2 @Inject constructor(
    val messageRepository: CallRepository,
    val userRepository: UserRepository,
) : UseCase(1) {

    /** 検索で見つけた [message] の前後のメッセージを読み、日付順に並べる (検索結果からチャットを開く時)。 */
    operator fun invoke(
        chatId: ChatId,
        ymdList: MutableList<String>,
        formatter: SimpleDateFormat,
        message: Message,
    ): Flow<Resource<FetchMessage>> =
        flow { FetchPastMessagesInvoker(this@FetchPastMessagesUseCase2, chatId, ymdList, formatter, message)(this) }
            .catch { FetchPastMessagesErrorHandler2(this@FetchPastMessagesUseCase2)(this, it) }
}
