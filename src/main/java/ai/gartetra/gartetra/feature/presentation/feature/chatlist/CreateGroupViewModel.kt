/*
 * Holds the group-creation screen's state as one immutable UiState in Compose state, and every
 * change replaces the whole copy. A member sheet loads candidate members page by page through
 * FetchGroupCandidateMemberListUseCase and toggles picks in selectedMember. updateMembers then
 * copies those picks into creatingGroup. submit checks the name length and member count, runs
 * CreateNewGroupUseCase, and hands each emitted result to CreateGroupSaveCollector. All flows are
 * collected in viewModelScope, so they stop when the view model is cleared.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.group.CreatingGroup
import analytics.AnalyticsEvent
import android.app.Application
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import repository.ScreenViewRepository
import resource.Resource
import app.domain.group.CreateNewGroupUseCase
import app.domain.group.FetchGroupCandidateMemberListUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel

@HiltViewModel
class CreateGroupViewModel
@Inject
constructor(
    private val fetchGroupCandidateMemberUseCase: FetchGroupCandidateMemberListUseCase,
    private val createGroupUseCase: CreateNewGroupUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    navigator: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {
    // Internal rather than private, so code elsewhere in the same module can write it; the UI gets
    // only the read-only uiState view.
    internal val _uiState = mutableStateOf(UiState())
    val uiState: State<UiState> = _uiState

    // Has no replay, so an event emitted while nothing collects is dropped rather than delivered
    // later.
    internal val _events = MutableSharedFlow<ChatListEvent>()
    val events: SharedFlow<ChatListEvent> = _events

    override fun getScreenViewRepository(): ScreenViewRepository {
        return mScreen
    }

    private val mScreen = navigator

    fun showMemberSheet(isShow: Boolean) {
        // A non-null list means candidates were already loaded, so opening the sheet only resets
        // the picks to the members already in the group, discarding toggles that were never
        // committed.
        val currentMembers = _uiState.value.totalMemberList
        if (currentMembers != null) {
            _uiState.value =
                _uiState.value.copy(
                    isShowMemberSheet = isShow,
                    selectedMember = _uiState.value.creatingGroup.accounts.toList()
                )
        } else {
            _uiState.value = _uiState.value.copy(isShowMemberSheet = isShow)
            // The first open with no list yet starts the initial page load; closing never fetches.
            if (isShow) {
                fetchGroupMembers(true)
            }
        }
    }

    fun fetchGroupMembers(isNew: Boolean) {
        // Paging calls are ignored while either kind of load runs, or once a page came back empty
        // or failed; fresh loads skip these checks.
        if (!isNew) {
            if (_uiState.value.isMemberLoading || _uiState.value.isMemberPaging) return
            if (!_uiState.value.canFetchMemberListNext) return
        }
        // The cursor is an until date: a fresh load starts from now, and a next page starts from
        // the createdAt of the last loaded member. For example, if the last item was created at
        // 10:00, the next request asks for members until 10:00.
        val after = if (isNew) Date() else
            (_uiState.value.totalMemberList?.lastOrNull()?.createdAt ?: Date())
        fetchGroupCandidateMemberUseCase
            .invoke(
                until = after, since = null
            )
            .onEach {
                when (it) {
                    is Resource.Loading -> {
                        // Only the flag for this kind of request is set, so fresh loads and paging
                        // are tracked apart.
                        _uiState.value =
                            _uiState.value.copy(isMemberLoading = isNew, isMemberPaging = !isNew)
                    }

                    is Resource.Success -> {
                        if (isNew) {
                            // A fresh load replaces the list, and an empty result ends paging.
                            _uiState.value =
                                _uiState.value.copy(
                                    isMemberLoading = false,
                                    isMemberPaging = false,
                                    canFetchMemberListNext = it.data.isNotEmpty(),
                                    totalMemberList = it.data
                                )
                        } else {
                            // mergeModels joins the new page onto the loaded list and returns
                            // whether another page may be fetched.
                            val (concatList, canNext) =
                                mergeModels(
                                    _uiState.value.totalMemberList, it.data
                                )
                            _uiState.value =
                                _uiState.value.copy(
                                    isMemberLoading = false,
                                    isMemberPaging = false,
                                    canFetchMemberListNext = canNext,
                                    totalMemberList = concatList
                                )
                        }
                    }

                    is Resource.Failure -> {
                        // A failure stops further paging until a fresh load and keeps whatever
                        // list was already loaded.
                        _uiState.value =
                            _uiState.value.copy(
                                isMemberLoading = false,
                                isMemberPaging = false,
                                canFetchMemberListNext = false
                            )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun setGroupImage(imageUri: Uri?) {
        _uiState.value =
            _uiState.value.copy(creatingGroup = _uiState.value.creatingGroup.copy(background = imageUri))
    }

    /** グループ名を検証して入力に反映する。 */
    fun validateName(name: String) = GroupNameChangeHandler(this)(name)

    /** 入力を検証し、通ればグループを作る (POST groups)。 */
    fun submit() {
        val creatingGroup = uiState.value.creatingGroup
        // Group names must be 1 to 50 characters long, and a group has 1 to 8 members
        if (creatingGroup.name.length !in 1..50) {
            // An out-of-range name is run through validateName again instead of sending any
            // request.
            validateName(creatingGroup.name)
        } else if (creatingGroup.accounts.isNotEmpty() && creatingGroup.accounts.size <= 8 && !uiState.value.isCreating) {
            createGroupUseCase(creatingGroup.accounts, creatingGroup.name, creatingGroup.background)
                .onEach { CreateGroupSaveCollector(this)(it) }
                .launchIn(viewModelScope)
        }
    }

    /** 候補一覧で選んだメンバーを切り替える。 */
    fun selectMember(follow: Follow) {
        val selected = uiState.value.selectedMember
        // Toggles by id, not by object equality: with [A, B] picked, selecting B gives [A] and
        // selecting C gives [A, B, C].
        _uiState.value = uiState.value.copy(
            selectedMember = if (selected.any { it.id == follow.id }) selected.filterNot { it.id == follow.id } else selected + follow
        )
    }

    /** 選んだメンバーをグループに入れてシートを閉じる。 */
    fun updateMembers() {
        // Commits the picks as the group's accounts and closes the sheet in one state update.
        _uiState.value = uiState.value.copy(
            creatingGroup = uiState.value.creatingGroup.copy(accounts = uiState.value.selectedMember),
            isShowMemberSheet = false,
        )
    }

    // Fixed analytics screen name required by ScreenViewLoggingViewModel.
    override val screen: AnalyticsEvent.AnalyticsEventName get() {
        return AnalyticsEvent.AnalyticsEventName.create_group
    }

    sealed class ChatListEvent {
        class ShowError(val message: String) : ChatListEvent()
        class NavigateToGroup(val groupId: String) : ChatListEvent()
    }

    // totalMemberList stays null until a fresh load succeeds, and showMemberSheet uses that null
    // to decide whether to fetch.
    data class UiState(
        val creatingGroup: CreatingGroup = CreatingGroup(),
        val nameErrorMessage: String? = "",
        val isShowMemberSheet: Boolean = false,
        val isCreating: Boolean = false,
        val isMemberLoading: Boolean = false,
        val isMemberPaging: Boolean = false,
        val canFetchMemberListNext: Boolean = false,
        val totalMemberList: List<Follow>? = null,
        val selectedMember: List<Follow> = emptyList()
    )
}
