/*
 * Injectable entry point for fetching past chat messages. It exposes the message and user
 * repositories to FetchPastMessagesInvoke and hands each call to a new instance, returning its
 * flow. The ymdKeys and messages lists stay shared with that flow. The messages list is read only
 * when the flow is collected, and ymdKeys is cleared and refilled by it.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import app.repository.CallRepository
import app.repository.UserRepository
import app.repository2.UseCase
import java.text.SimpleDateFormat

class FetchPastMessagesUseCase @Inject constructor(
    val messageRepository: CallRepository,
    val userRepository: UserRepository,
): UseCase(1) {

    /**
     * チャットの過去メッセージを取得する。
     * [isForward] が true なら [messages] の末尾より新しいもの、false なら先頭より古いものを読み、
     * [messages] と合わせて日付順に並べ、日付の変わり目に isFirstMessageInDate を立てる ([ymdKeys] は見た日付)。
     * 結果は (メッセージ一覧, 読んだ件数)。
     */
    operator fun invoke(
        chatId: ChatId,
        isForward: Boolean,
        ymdKeys: MutableList<String>,
        formatter: SimpleDateFormat,
        messages: MutableList<MessageModel>,
    ) = FetchPastMessagesInvoke(this, chatId, isForward, ymdKeys, formatter, messages)()
}
