/*
 * Builds the cold flow behind the past-message fetch. It emits Loading, then combines the
 * signed-in user with one page of past messages read before or after an anchor date. It merges
 * that page with the messages the caller already holds, sorts the result by creation time and
 * flags the first message of each day. Each combined value is emitted as Success, paired with the
 * number of messages read. Any exception is handed to FetchPastMessagesErrorHandler. The caller's
 * ymdKeys list is rewritten on every combined value.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.transform
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 過去メッセージの取得を行う
 */
internal class FetchPastMessagesInvoke (
    private val context: FetchPastMessagesUseCase,
    private val chatId: ChatId,
    private val isForward: Boolean,
    private val ymdKeys: MutableList<String>,
    private val formatter: SimpleDateFormat,
    private val messages: MutableList<MessageModel>,
) {
    operator fun invoke(): Flow<Resource<Pair<List<MessageModel>, Int>>> = flow<Resource<Pair<List<MessageModel>, Int>>>{
        AppLog.tag(context.tag)
        AppLog.a("FetchPastMessage start. chatId = $chatId isForward = $isForward ymdStore = $ymdKeys formatter = $formatter")

        emit(Resource.Loading)

        // 末尾または先頭のメッセージの作成日時を取得(なければ現在時刻)
        val createdAt = (if (isForward) messages.lastOrNull() else messages.firstOrNull())?.createdAt ?: Date()

        // combine re-runs the merge whenever either the user flow or the message flow emits a new
        // value, so one fetch can emit Success more than once.
        combine(
            context.userRepository.getSignedInUser(false),
            context.messageRepository.getPastMessages(chatId, createdAt, isForward)
        ) { signedInUser, pastMessages ->
            //　MessageModelへ変換
            val transformedPastMessages =
                if (isForward) {
                    // Held messages are copied with the day flag cleared, so only the day pass
                    // below decides which messages get it.
                    val newMessages = this@FetchPastMessagesInvoke.messages.map {
                        it.copy(isFirstMessageInDate = false).apply { setIsMine(signedInUser.id) }
                    }
                    // Concatenation order matters only for messages with equal createdAt, because
                    // the sort below is stable and otherwise reorders everything.
                    pastMessages.map {
                        it.transform(signedInUser)
                    } + newMessages
                } else {
                    val transformed = pastMessages.map {
                        it.transform(signedInUser)
                    }
                    this@FetchPastMessagesInvoke.messages.map {
                        it.copy(isFirstMessageInDate = false).apply { setIsMine(signedInUser.id) }
                    } + transformed
                }

            // Cleared on each combined value, so days seen in an earlier list cannot suppress a
            // flag in this one.
            ymdKeys.clear()

            // 日付が変わる要素に日付変更フラグを立てる
            (transformedPastMessages.sortedWith { o1, o2 ->
                // createdAtの昇順で比較
                compareValues(o1.createdAt, o2.createdAt)
            }).map { transformedPastMessage ->
                // 日付のKey取得
                val key = formatter.format(transformedPastMessage.createdAt)

                // Example: messages at 10:00 and 15:00 on one day and 09:00 the next, with a
                // day-level formatter, give the first and third messages the flag. The count
                // paired with the list is pastMessages.size, the newly read page only, so 0 means
                // the repository returned nothing.
                if (ymdKeys.contains(key).not()) {
                    // 初めて見る日付
                    // 日付のKeyを保存しておく
                    ymdKeys.add(key)

                    // 日付変更フラグ
                    transformedPastMessage.copy(isFirstMessageInDate = true).apply { setIsMine(signedInUser.id) }
                } else {
                    transformedPastMessage
                }
            } to pastMessages.size
        }.flowOn(kotlinx.coroutines.Dispatchers.IO)
            .collect {
                AppLog.tag(context.tag)
                AppLog.a("FetchPastMessage collect. it = $it")

                emit(Resource.Success(it))
            }
    }.catch { FetchPastMessagesErrorHandler(context)(this, it) }
}
