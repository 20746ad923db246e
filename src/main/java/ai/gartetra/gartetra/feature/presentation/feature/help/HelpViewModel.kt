/*
 * Looks up the official chat for bug reports or feature requests and stores its chat id in the UI
 * state. Each fetch launches in the view model scope and collects the repository's profile flow
 * through observeChats. That flow sets isLoading on start, clears it on completion, and sends
 * errors to FetchOrCreateOfficialChatErrorHandler. Screen code reads the ids from uiState and
 * error messages from events.
 */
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
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ai.gartetra.gartetra.domain.model.chat.ChatProfile

/**
 * ヘルプ画面のビューモデルです。
 */
@HiltViewModel
class HelpViewModel @Inject constructor(
    private val chatRepository: ChatRepository,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application) {

    /**
     * Both fetches share isLoading, so whichever finishes first clears it even if the other is
     * still running.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val bugReportChatId: ChatId? = null,
        val featureRequestChatId: ChatId? = null,
    )

    val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * It has no replay, so an event emitted while nothing is collecting is dropped.
     */
    val eventChannel = MutableSharedFlow<HelpEvent>()

    val events = eventChannel

    abstract class HelpEvent(
        val message: String,
    ) {
        class ErrorEvent(message: String) : HelpEvent(message)
    }

    /**
     * 公式アカウントのチャットを取得するフローを返します。
     */
    suspend fun observeChats(officialAccountType: OfficialAccountType): Flow<ChatProfile> {
        val chats = this.chatRepository.getOfficialChatProfile(officialAccountType)
        return chats
            .onStart { mutableUiState.value = uiState.value.copy(isLoading = true) }
            .onCompletion { mutableUiState.value = uiState.value.copy(isLoading = false) }
            .catch { FetchOrCreateOfficialChatErrorHandler(viewModel = this@HelpViewModel)(this, it) }
    }

    /** バグ報告用の公式チャットを取得し、そのチャットを開く。 */
    fun fetchOrCreateBugReportChat() {
        viewModelScope.launch {
            // Each emitted profile overwrites the stored id, so the last chat emitted is the one
            // kept.
            observeChats(OfficialAccountType.bug_report).collect { chat ->
                mutableUiState.value = uiState.value.copy(bugReportChatId = chat.id)
            }
        }
    }

    /** 機能要望用の公式チャットを取得し、そのチャットを開く。 */
    fun fetchOrCreateFeatureRequestChat() {
        viewModelScope.launch {
            observeChats(OfficialAccountType.feature_request).collect { chat ->
                mutableUiState.value = uiState.value.copy(featureRequestChatId = chat.id)
            }
        }
    }
}
