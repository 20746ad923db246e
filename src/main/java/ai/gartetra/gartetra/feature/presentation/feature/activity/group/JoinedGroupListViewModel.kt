package ai.gartetra.gartetra.feature.presentation.feature.activity.group

import ai.gartetra.gartetra.domain.model.chat.Chat
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.domain.group.FetchGroupListUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource

/**
 * 参加中のグループチャット一覧 (route `joined_group`)。
 * [refresh] (true で先頭から、false で続きを) で GET chats/in-group-chat-members を読む。
 */
@HiltViewModel
class JoinedGroupListViewModel @Inject constructor(
    private val fetchGroupListUseCase: FetchGroupListUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application) {

    data class UiState(
        val chats: List<Chat>? = null,
        val isOverlayVisible: Boolean = false,
        val isPaging: Boolean = false,
        val canFetchNext: Boolean = false,
    )

    private val _uiState = mutableStateOf(UiState())
    val uiState: State<UiState> = _uiState

    private val _events = MutableSharedFlow<String>()
    val events: SharedFlow<String> = _events

    private var fetchJob: Job? = null

    /**
     * The first page loads as soon as the view model is created.
     */
    init {
        refresh(true)
    }

    /**
     * true cancels any running fetch and starts again from now. false continues from the oldest
     * loaded chat, and is ignored while a load is running or once no further page is expected.
     */
    fun refresh(isRefresh: Boolean) {
        if (isRefresh) {
            fetchJob?.cancel()
        } else if (uiState.value.isOverlayVisible || uiState.value.isPaging || !uiState.value.canFetchNext) {
            return
        }
        // A page request is anchored at the last chat's criteriaDate. With no chats loaded it
        // falls back to now, exactly like a refresh.
        val until = if (isRefresh) Date() else uiState.value.chats?.lastOrNull()?.criteriaDate ?: Date()
        fetchJob = fetchGroupListUseCase(until, null)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> _uiState.value = uiState.value.copy(
                        isOverlayVisible = isRefresh,
                        isPaging = !isRefresh,
                    )

                    is Resource.Success -> {
                        // On refresh, any non-empty page allows paging. An empty first page stops
                        // it until the next refresh.
                        val (chats, canFetchNext) = if (isRefresh) {
                            result.data to result.data.isNotEmpty()
                        } else {
                            mergeModels(uiState.value.chats, result.data)
                        }
                        _uiState.value = uiState.value.copy(
                            chats = chats,
                            isOverlayVisible = false,
                            isPaging = false,
                            canFetchNext = canFetchNext,
                        )
                    }

                    is Resource.Failure -> {
                        // A failure keeps the chats already loaded but stops paging until the next
                        // refresh.
                        _uiState.value = uiState.value.copy(
                            isOverlayVisible = false,
                            isPaging = false,
                            canFetchNext = false,
                        )
                        // Emitted only when there is a throwable and it maps to a message. The
                        // shared flow has no replay, so a message sent with no collector is lost.
                        result.throwable?.let { toErrorMessage(it) }?.let { _events.emit(it) }
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
