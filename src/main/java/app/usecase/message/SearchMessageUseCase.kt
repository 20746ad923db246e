/*
 * Injectable entry point for searching a chat's messages. It exposes the message and user
 * repositories to SearchMessageInvoke and hands each call to a new instance, returning its cold
 * flow, so nothing runs until that flow is collected.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import app.repository.CallRepository
import app.repository.UserRepository
import app.repository2.UseCase

class SearchMessageUseCase @Inject constructor(
    val messageRepository: CallRepository,
    val userRepository: UserRepository,
): UseCase(1) {

    /** チャット内のメッセージを [searchText] で検索する。結果は (メッセージ一覧, 次のページの pagingId)。 */
    operator fun invoke(chatId: ChatId, searchText: String, pagingId: PagingId?) =
        SearchMessageInvoke(this, chatId, searchText, pagingId)()
}
