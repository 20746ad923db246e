package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.chat.ChatId
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.chat.usecase.GetChatProfileUseCase
import app.domain.group.FetchGroupCandidateMemberListUseCase
import app.domain.group.UpdateGroupMemberUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource

/**
 * グループのメンバー一覧。メンバーの取得 (GET chats/{id})、追加候補の取得 (GET groups/{id}/candidate_members)、
 * 追加と削除 (PUT groups/{id}/members)。
 */
@HiltViewModel
class GroupMemberListViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val fetchChatUseCase: GetChatProfileUseCase,
    private val fetchGroupCandidateMemberListUseCase: FetchGroupCandidateMemberListUseCase,
    private val updateGroupMemberUseCase: UpdateGroupMemberUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application) {

    data class UiState(
        val chatId: ChatId? = null,
        val accounts: List<Account>? = null,
        val follows: List<Follow>? = null,
        val selectedFollows: List<Follow> = emptyList(),
        val isFetching: Boolean = false,
        val isUpdating: Boolean = false,
        val isDeleting: Boolean = false,
        val selectedAccount: Account? = null,
        val isAddingMember: Boolean = false,
        val isSelecting: Boolean = false,
    )

    sealed class Event {
        class ToggleSheet(val expand: Boolean) : Event()
        class Updated(val count: Int) : Event()
        class Snackbar(val text: String?) : Event()
        class Message(val text: String?) : Event()
    }

    private val _uiState = mutableStateOf(UiState())
    val uiState: State<UiState> = _uiState

    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events

    /** [chatId] のメンバーを取得する。取得中や、そのグループを取得済みなら何もしない。 */
    fun fetchMemberList(chatId: ChatId) {
        // A second call for the same chat, or any call while isFetching is set, does nothing.
        // isFetching is also set while candidates load.
        if (uiState.value.isFetching || uiState.value.chatId == chatId) return
        // chatId is set before the request so repeated calls for this chat return early.
        _uiState.value = uiState.value.copy(chatId = chatId)
        fetchChatUseCase(chatId, true).onEach { result ->
            when (result) {
                is Resource.Loading -> _uiState.value = uiState.value.copy(isFetching = true)
                is Resource.Success -> _uiState.value = uiState.value.copy(
                    accounts = result.data.member.map { it.account },
                    isFetching = false,
                )
                is Resource.Failure -> {
                    // chatId is reset on failure so a later call for the same chat can retry.
                    _uiState.value = uiState.value.copy(chatId = null, isFetching = false)
                    _events.emit(Event.Message(result.error.toErrorMessage()))
                }
            }
        }.launchIn(viewModelScope)
    }

    /** メンバー追加のシートを開く (true) か閉じる (false)。開くときは追加候補を取得する。 */
    fun dismissAddMember(isAdding: Boolean) {
        // The candidate selection is cleared both when the sheet opens and when it closes.
        _uiState.value = uiState.value.copy(isAddingMember = isAdding, selectedFollows = emptyList())
        // The sheet event is sent even when no chatId is known.
        viewModelScope.launch { _events.emit(Event.ToggleSheet(isAdding)) }
        // Candidates load only when opening and only once a chatId exists.
        val chatId = uiState.value.chatId ?: return
        if (!isAdding) return
        analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventName.members_add))
        fetchGroupCandidateMemberListUseCase(Date(), null, chatId).onEach { result ->
            when (result) {
                is Resource.Loading -> _uiState.value = uiState.value.copy(isFetching = true)
                is Resource.Success -> _uiState.value = uiState.value.copy(follows = result.data, isFetching = false)
                is Resource.Failure -> {
                    _uiState.value = uiState.value.copy(isFetching = false)
                    _events.emit(Event.Snackbar(result.error.toErrorMessage()))
                }
            }
        }.launchIn(viewModelScope)
    }

    /** メンバー追加のシートを開く (true) か閉じる (false)。 */
    fun setSheetExpanded(isExpanded: Boolean) = dismissAddMember(isExpanded)

    /** 削除するメンバーを選ぶモードに入る (true) か抜ける (false)。 */
    fun dismissSelection(isSelecting: Boolean) {
        _uiState.value = uiState.value.copy(isSelecting = isSelecting)
    }

    /** 追加候補の選択を切り替える。 */
    fun selectFollow(follow: Follow) {
        val selected = uiState.value.selectedFollows
        _uiState.value = uiState.value.copy(
            selectedFollows = if (selected.any { it.id == follow.id }) selected.filterNot { it.id == follow.id } else selected + follow
        )
    }

    /** 選んだ候補をメンバーに加える。 */
    fun updateMembers() {
        // Adding goes through deleteAccounts with adding = true. An empty selection does nothing.
        deleteAccounts(uiState.value.selectedFollows.map { it.account }, adding = true)
    }

    /** 削除するメンバーを選ぶ (選び直すと解除)。 */
    fun selectAccount(account: Account) {
        _uiState.value = uiState.value.copy(
            selectedAccount = if (uiState.value.selectedAccount?.id == account.id) null else account
        )
    }

    /** [accounts] をメンバーから外す ([adding] が true なら加える)。 */
    fun deleteAccounts(accounts: List<Account>, adding: Boolean) {
        val chatId = uiState.value.chatId ?: return
        // Ignored while an update or delete is marked in progress, or when the list is empty.
        if (uiState.value.isUpdating || uiState.value.isDeleting || accounts.isEmpty()) return
        updateGroupMemberUseCase(chatId, adding, accounts).onEach { result ->
            when (result) {
                is Resource.Loading -> _uiState.value = uiState.value.copy(isUpdating = adding, isDeleting = !adding)
                is Resource.Success -> {
                    val current = uiState.value.accounts.orEmpty()
                    // Members are merged by id value. Current [A, B]: adding [B, C] gives [A, B,
                    // C], and removing [B] gives [A].
                    val members = if (adding) {
                        current + result.data.filter { account -> current.none { it.id.value == account.id.value } }
                    } else {
                        current.filter { member -> result.data.none { it.id.value == member.id.value } }
                    }
                    _uiState.value = uiState.value.copy(
                        accounts = members,
                        selectedFollows = emptyList(),
                        selectedAccount = null,
                        isUpdating = false,
                        isDeleting = false,
                    )
                    // The count sent is the new member total, not how many changed.
                    _events.emit(Event.Updated(members.size))
                }
                is Resource.Failure -> {
                    _uiState.value = uiState.value.copy(isUpdating = false, isDeleting = false)
                    _events.emit(Event.Snackbar(result.error.toErrorMessage()))
                }
            }
        }.launchIn(viewModelScope)
    }
}
