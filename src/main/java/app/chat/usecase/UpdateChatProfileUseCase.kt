package app.chat.usecase

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.chat.ChatProfileUpdateCommand
import android.net.Uri
import app.repository.ChatRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * チャットの返信時間 (最短・最長、秒) やミュートを更新し (PUT chats/{chat_uuid})、更新後のプロフィールを取得し直して返す。
 * ViewModelFactory では UpdateReplyTimeUseCase。
 */
class UpdateChatProfileUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : UseCase(1) {
    fun updateChatProfile(
        profile: ChatProfile,
        minResponseTime: Int?,
        maxResponseTime: Int?,
    ): Flow<Resource<ChatProfile>> {
        log.i("UpdateChatProfile. chatId = ${profile.id} min = $minResponseTime max = $maxResponseTime")
        // Only the last two positions, the response times, are filled. Every other field of the
        // command is null.
        return update(ChatProfileUpdateCommand(profile.id, null, null, null, null, null, minResponseTime, maxResponseTime))
    }

    /**
     * チャットの通知のミュートを切り替え (PUT chats/{chat_uuid} の mute_chat)、更新後のプロフィールを返す (ToggleMuteAction)。
     * [lastMessageId] [isChatActive] [currentGroupId] はサーバーに送る項目が無いので使わない。
     */
    fun updateChatProfile(
        profile: ChatProfile,
        lastMessageId: String?,
        muted: Boolean?,
        isChatActive: Boolean?,
        currentGroupId: String?,
    ): Flow<Resource<ChatProfile>> {
        log.i("UpdateChatProfile. chatId = ${profile.id} muted = $muted")
        // Only the mute position is filled. The other parameters are logged nowhere and not sent.
        return update(ChatProfileUpdateCommand(profile.id, null, null, null, muted, null, null, null))
    }

    /** チャットの壁紙を変える (PUT chats/{chat_uuid} の wallpaper。空の Uri なら削除)。SaveWallpaperAction が呼ぶ。 */
    fun updateChatProfile(profile: ChatProfile, wallPaperData: Uri): Flow<Resource<ChatProfile>> {
        log.i("UpdateChatProfile. chatId = ${profile.id} wallpaper = $wallPaperData")
        // Only the wallpaper position is filled.
        return update(ChatProfileUpdateCommand(profile.id, null, null, wallPaperData, null, null, null, null))
    }

    private fun update(command: ChatProfileUpdateCommand): Flow<Resource<ChatProfile>> =
        flow {
            emit(Resource.Loading)
            // The profile is re-read with refresh = true only after the update reports true, so
            // the emitted profile reflects the saved change. A false result ends with a Failure
            // instead.
            chatRepository.updateChatProfile(command).collect { isUpdated ->
                if (!isUpdated) throw AirFriendException.AppException("failed", null)
                chatRepository.getChatProfile(command.id, true).collect {
                    emit(Resource.Success(it))
                }
            }
        }.catch { e ->
            log.i("UpdateChatProfile error. exception = $e")
            emit(Resource.Failure(e.message, e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
}
