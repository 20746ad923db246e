package ai.gartetra.gartetra.feature.presentation.feature.help

import ai.gartetra.gartetra.domain.model.OfficialAccountType
import ai.gartetra.gartetra.domain.model.chat.ChatId
import android.app.Application
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.repository.ChatRepository

/**
 * ヘルプ画面のビューモデルです。
 */
class HelpViewModel(
    private val chatRepository: ChatRepository,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application) {

    data class UiState(
        val isLoading: Boolean = false,
        val bugReportChatId: ChatId? = null,
        val featureRequestChatId: ChatId? = null,
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    private val eventChannel = MutableSharedFlow<HelpEvent>()

    val events = eventChannel

    abstract class HelpEvent(
        val message: String,
    ) {
        class ErrorEvent(message: String) : HelpEvent(message)
    }

    /**
     * 公式アカウントのチャットを取得するフローを返します。
     */
    suspend fun observeChats(officialAccountType: OfficialAccountType): rn.o {
        val chats = this.chatRepository.getOfficialChatProfile(platformType = officialAccountType)
        return rn.o(
            rn.l(
                rn.m(FetchOfficialChatStartedHandler(viewModel = this), chats),
                FetchOfficialChatErrorHandler(viewModel = this),
            ),
            FetchOrCreateOfficialChatErrorHandler(viewModel = this),
        )
    }
}
