/*
 * Keeps the group profile screen's state in one Compose mutable state holding an immutable
 * UiState. Each change swaps in a copy of that UiState. At creation it starts collecting the
 * signed-in user, fetches the group and logs a screen event. The fetch and save use cases emit
 * Resource values. Loading, Success and Failure set progress flags, and results reach the UI
 * through a one-shot event flow. The remaining methods set plain state: sub-screen route, edit
 * mode, overflow menu visibility and the pending photo.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.group.EditingGroup
import ai.gartetra.gartetra.domain.model.group.Group

import android.app.Application
import android.net.Uri

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager

import app.privacy.BaseViewModel

import app.privacy.ApiErrorMessages
import app.privacy.TextStyler
import app.privacy.ScreenViewLoggingViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import exception.AirFriendException.AppException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.domain.group.FetchGroupCandidateMemberListUseCase

import profile.ScreenMode
import app.viewer.ProfileRoute

import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider

import resource.Resource

import app.domain.group.FetchGroupUseCase
import app.domain.group.UpdateGroupUseCase

import javax.inject.Inject

@HiltViewModel
class GroupProfileViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val fetchGroupUseCase: FetchGroupUseCase,
    private val editGroupUseCase: UpdateGroupUseCase,
    navigator: TextStyler,
    userRepository: UserFlowProvider,
    candidateMemberListUseCase: FetchGroupCandidateMemberListUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val screenViewRepository: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    override fun getScreenViewRepository() = screenViewRepository

    /**
     * An immutable snapshot of the whole screen. Every mutation builds a new instance with copy
     * and assigns it, which makes Compose readers of uiState recompose.
     */
    data class UiState(
        val groupId: ChatId,
        val chatIdComingFrom: ChatId?,
        val signedInUser: SignedInUser?,
        val group: Group?,
        val groupProfileMenu: ProfileRoute,
        val groupProfileState: ScreenMode,
        val isEditMode: Boolean,
        val isOverflowMenuState: Boolean,
        val isProgress: Boolean,
        val isEditProgress: Boolean,
        val editGroup: EditingGroup?,
        val nameErrorMessage: String?,
    ) {
        /**
         * Returns exactly the value of nameErrorMessage, with no transformation.
         */
        val errorNameMessage: String? get() = nameErrorMessage
    }

    /**
     * One-shot messages for the UI. Failures arrive as ErrorMessageEvent and a successful save
     * arrives as MessageEvent.
     */
    sealed class GroupProfileEvent(
        val message: String
    ) {
        class ErrorMessageEvent(message: String) : GroupProfileEvent(message)
        class MessageEvent(message: String) : GroupProfileEvent(message)
    }

    /**
     * Has no replay and no extra buffer. emit suspends until every current collector has taken the
     * event, and events emitted while nothing collects are not kept.
     */
    private val _events = MutableSharedFlow<GroupProfileEvent>()
    val events = _events

    /**
     * groupId comes from the saved-state key "chat_id". If that key is absent, constructing the
     * ViewModel throws AppException before any other work starts.
     */
    private val _uiState = mutableStateOf(
        UiState(
            groupId = ChatId(
                savedStateHandle.get<String>("chat_id") ?: throw AppException(
                    "not_found"
                )
            ),
            chatIdComingFrom = null,
            signedInUser = null,
            group = null,
            groupProfileMenu = ProfileRoute.ROOT,
            groupProfileState = ScreenMode.MAIN,
            isEditMode = false,
            isOverflowMenuState = false,
            isProgress = false,
            isEditProgress = false,
            editGroup = null,
            nameErrorMessage = ""
        )
    )
    val uiState = _uiState

    /**
     * Order of work: start the user collection, then begin the group fetch, then log
     * profile_group.
     */
    init {
        // Every emission overwrites signedInUser. The collection lives as long as viewModelScope.
        userRepository.getUserFlow(false).onEach { result ->
            _uiState.value = _uiState.value.copy(
                signedInUser = result
            )
        }.launchIn(viewModelScope)
        fetchGroupProfile()
        analyticsManager.logEvent(
            AnalyticsEvent(
                name = AnalyticsEventName.profile_group
            )
        )
    }

    /**
     * Sets the screen mode and the edit flag together. profile_group_edit is logged only when edit
     * mode is switched on, never when it is switched off.
     */
    fun setGroupProfileState(groupProfileState: ScreenMode, editMode: Boolean) {
        _uiState.value = _uiState.value.copy(
            groupProfileState = groupProfileState,
            isEditMode = editMode
        )

        if (editMode) {
            analyticsManager.logEvent(
                AnalyticsEvent(
                    name = AnalyticsEventName.profile_group_edit
                )
            )
        }
    }

    fun fetchGroupProfile() {
        // This guard skips a new fetch while one is running. isProgress only becomes true once the
        // use case emits Loading.
        if (uiState.value.isProgress) return

        fetchGroupUseCase(
            chatId = uiState.value.groupId
        )
            .onEach { result ->
                when (result) {
                    is Resource.Failure -> {
                        _uiState.value = _uiState.value.copy(
                            isProgress = false
                        )

                        // toErrorMessage can return null, and then the failure clears the spinner
                        // without emitting an event.
                        result.error.toErrorMessage()?.let { message ->
                            _events.emit(
                                GroupProfileEvent.ErrorMessageEvent(message)
                            )
                        }
                    }

                    is Resource.Loading -> {
                        _uiState.value = _uiState.value.copy(
                            isProgress = true
                        )
                    }

                    is Resource.Success -> {
                        // A successful fetch rebuilds editGroup from the fetched name alone, so
                        // any photo picked earlier through updateGroupPhoto is replaced.
                        _uiState.value = _uiState.value.copy(
                            group = result.data,
                            isProgress = false,
                            editGroup = EditingGroup(
                                name = result.data.name
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /** サブ画面からプロフィールのルートに戻る */
    fun navigateBack() = onGroupMenuSelected(ProfileRoute.ROOT)

    /**
     * Replaces the whole state at once. The caller must supply every field, including groupId.
     */
    fun setGroupProfileState(state: UiState) {
        _uiState.value = state
    }

    /** 編集中の名前・画像でグループを更新する。成功したら表示に戻り [GroupProfileEvent.MessageEvent] を送る。 */
    fun saveGroupProfile() {
        // Saving needs both the fetched group and editGroup, otherwise it does nothing. It is also
        // ignored while a save is in flight.
        val group = uiState.value.group ?: return
        val editGroup = uiState.value.editGroup ?: return
        if (uiState.value.isEditProgress) return
        // The name falls back in order: edited name, then the stored group name, then an empty
        // string. For example, with editGroup.name null and group.name "Team", the update is sent
        // with "Team".
        editGroupUseCase(group.chatId, editGroup.name ?: group.name ?: "", editGroup.image)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> _uiState.value = _uiState.value.copy(isEditProgress = true)
                    is Resource.Success -> {
                        // Returns to MAIN and leaves edit mode. group is not refetched here, so it
                        // keeps its pre-save values until fetchGroupProfile runs again.
                        _uiState.value = _uiState.value.copy(
                            isEditProgress = false,
                            groupProfileState = ScreenMode.MAIN,
                            isEditMode = false,
                        )
                        _events.emit(GroupProfileEvent.MessageEvent(""))
                    }
                    is Resource.Failure -> {
                        // Clearing the flag lets the user retry, since saveGroupProfile returns
                        // early while isEditProgress is true.
                        _uiState.value = _uiState.value.copy(isEditProgress = false)
                        result.error.toErrorMessage()?.let { _events.emit(GroupProfileEvent.ErrorMessageEvent(it)) }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Keeps any edited name and swaps only the image. If no editGroup exists yet, it creates one
     * holding just the photo. Passing null clears the pending image.
     */
    fun updateGroupPhoto(photo: Uri?) {
        _uiState.value = _uiState.value.copy(
            editGroup = _uiState.value.editGroup?.copy(
                image = photo
            ) ?: EditingGroup(image = photo)
        )
    }

    fun setOverflowMenuVisible(isVisible: Boolean) {
        _uiState.value = _uiState.value.copy(
            isOverflowMenuState = isVisible
        )
    }

    /**
     * The route is stored for every menu value before logging. Only ADD_MEMBERS and DELETE_GROUP
     * emit analytics events.
     */
    fun onGroupMenuSelected(menu: ProfileRoute) {
        _uiState.value = _uiState.value.copy(
            groupProfileMenu = menu
        )

        when (menu) {
            ProfileRoute.ADD_MEMBERS -> analyticsManager.logEvent(
                AnalyticsEvent(AnalyticsEventName.members_add)
            )

            ProfileRoute.DELETE_GROUP -> analyticsManager.logEvent(
                AnalyticsEvent(AnalyticsEventName.delete_group)
            )

            // Other menus are not logged.
            else -> {}
        }
    }

    /**
     * The screen name used for screen-view logging. It is the same event name that init logs.
     */
    override val screen = AnalyticsEventName.profile_group
}
