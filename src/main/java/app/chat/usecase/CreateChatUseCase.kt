package app.chat.usecase

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatType
import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.user.User
import app.repository.ChatRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * AIとのチャットを作成する (`POST chats`) ユースケースです。
 */
class CreateChatUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : UseCase(1) {
    /**
     * An AI chat uses the AI's account, so the only listed member is the AI.
     */
    operator fun invoke(artificialIntelligence: ArtificialIntelligence): Flow<Resource<Chat>> =
        create(ChatType.ai, artificialIntelligence.account)

    /** ユーザーとのチャットを作成する (ユーザープロフィールのチャットボタン) */
    operator fun invoke(user: User): Flow<Resource<Chat>> = create(ChatType.user, user.account)

    private fun create(type: ChatType, account: Account): Flow<Resource<Chat>> =
        flow {
            log.i("CreateChat start. account = ${account.id}")
            emit(Resource.Loading)
            val now = Date()
            // A local draft with an empty chatId and every timestamp set to the same now. What is
            // emitted is the chat the repository returns, not this draft.
            val chat = Chat(
                chatId = ChatId(""),
                type = type,
                name = account.name,
                iconUrl = account.iconUrl,
                latestMessageCreatedAt = now,
                memberIds = listOf(account.id),
                unreadMessageCount = 0,
                updatedAt = now,
                createdAt = now,
                iconData = null,
            )
            // The repository emits a pair of success flag and resulting chat.
            chatRepository.createChat(chat).collect { (isSuccess, createdChat) ->
                log.i("CreateChat collect. isSuccess = $isSuccess chat = $createdChat")
                if (isSuccess) {
                    emit(Resource.Success(createdChat))
                } else {
                    // Thrown inside the flow and turned into a Failure with message "failed" by
                    // the catch below.
                    throw AirFriendException.AppException("failed", null)
                }
            }
        }.catch { e ->
            log.i("CreateChat error. exception = $e")
            emit(Resource.Failure(e.message, e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
}
