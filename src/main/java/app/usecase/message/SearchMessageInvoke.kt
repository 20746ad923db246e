/*
 * Builds the cold flow behind message search. After Loading, it reads the signed-in user once,
 * then collects pages from the repository. Each page's past messages are sorted by
 * PastMessageCreatedAtComparator and converted to MessageModel. The result is emitted as Success
 * together with the page's second value. Any exception goes to SearchMessageErrorHandler.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.transform
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * 過去メッセージ検索を行う
 */
internal class SearchMessageInvoke (
    private val context: SearchMessageUseCase,
    private val chatId: ChatId,
    private val searchText: String,
    private val pagingId: PagingId?,
) {
    operator fun invoke(): Flow<Resource<Pair<List<MessageModel>, String>>> = flow<Resource<Pair<List<MessageModel>, String>>>{
        AppLog.tag(context.tag)
        AppLog.a("SearchMessage start. chatId = $chatId searchText = $searchText pagingId = $pagingId")

        emit(Resource.Loading)

        // first() takes only the current user, so unlike the past-message fetch, a later change of
        // user does not re-run the conversion.
        val signedInUser = context.userRepository.getSignedInUser(false).first()
        AppLog.tag(context.tag)
        AppLog.a("SearchMessage signedInUser = $signedInUser")

        // A pagingId whose value is null or empty is sent as null, so it is handled the same as
        // passing no pagingId.
        context.messageRepository.getPastMessagesPage(chatId, searchText, pagingId?.takeIf { !it.value.isNullOrEmpty() })
            .collect {
                AppLog.tag(context.tag)
                AppLog.a("SearchMessage collect. it = ${it.second} it.first.size = ${it.first.size} pastMessages = ${it.first}")

                //　MessageModelへ変換
                val messages = it.first.sortedWith(PastMessageCreatedAtComparator<PastMessage>())
                    .map {
                        it.transform(signedInUser)
                    }

                // The repository's second value is passed through unchanged beside the converted
                // list.
                val pair = messages to it.second

                AppLog.tag(context.tag)
                AppLog.a("SearchMessage collect. it = $pair")

                emit(Resource.Success(pair))
            }
    }.catch { SearchMessageErrorHandler(context)(this, it) }
}
