/*
 * Holds the state of a user profile screen in one Compose state and loads the user as soon as the
 * view model is built from the saved user_id and optional chat_id. Each public method writes a
 * copy of the current UiState into mutableState, and the screen reads it through state. Network
 * work runs as use case flows collected in viewModelScope. Their Loading, Success and Failure
 * results are folded into UiState, and failures become ShowError events on eventChannel. User
 * loading, follow request paging, follow request updates and relationship changes each check a
 * busy flag in UiState and return early while it is set.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.user.EditUser
import ai.gartetra.gartetra.domain.model.user.User
import ai.gartetra.gartetra.domain.model.user.updateIcon
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import android.app.Application
import android.net.Uri
import android.content.Context
import kotlinx.coroutines.flow.SharedFlow
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import registration.AccountNameChecker
import app.usecase.account.UpdateBlockUseCase
import app.repository.ChatRepository
import app.chat.usecase.CreateChatUseCase
import app.privacy.ApiErrorMessages
import app.privacy.ScreenViewLoggingViewModel
import app.privacy.SettingsHelpers
import app.privacy.TextStyler
import exception.AirFriendException
import app.domain.group.FetchGroupCandidateMemberListUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import menu.UserProfileMenu
import resource.Resource
import androidx.compose.ui.text.AnnotatedString
import app.usecase.user.GetUserUseCase
import repository.ScreenViewRepository
import app.usecase.user.RelationshipUpdater
import app.usecase.user.UpdateUserUseCase
import app.usecase.user.UserFlowProvider
import app.usecase.user.UserRepositoryFunction
import app.followrequest.update.UpdateFollowRequestUseCase
import app.privacy.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.Date

/**
 * Every update reads state.value and writes a whole new copy. Several actions are handed to helper
 * objects that are built from this view model on each call.
 */
@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    internal val preferences: AccountNameChecker,
        internal val userUseCase: UserFlowProvider,
        getUserUseCase: GetUserUseCase,
        sessionUseCase: UpdateUserUseCase,
        relationshipUseCase: RelationshipUpdater,
        blockUseCase: UpdateBlockUseCase,
        followRequestUseCase: UserRepositoryFunction,
    private val updateFollowRequestUseCase: UpdateFollowRequestUseCase,
        chatRepository: ChatRepository,
        createChatUseCase: CreateChatUseCase,
        textFormatter: TextStyler,
    fetchGroupMemberListUseCase: FetchGroupCandidateMemberListUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    navigator: ScreenViewRepository,
) : BaseViewModel(errorMessageGenerator, application),
    ScreenViewLoggingViewModel {
    private val getUserUseCase: GetUserUseCase = getUserUseCase
    internal val sessionUseCase: UpdateUserUseCase = sessionUseCase
    private val followRequestUseCase: UserRepositoryFunction = followRequestUseCase
    private val relationshipUseCase: RelationshipUpdater = relationshipUseCase
    private val blockUseCase: UpdateBlockUseCase = blockUseCase
    private val chatRepository: ChatRepository = chatRepository
    internal val createChatUseCase: CreateChatUseCase = createChatUseCase
    private val textFormatter: TextStyler = textFormatter
    private val navigator: ScreenViewRepository = navigator
    /**
     * The flow has no replay. An event emitted while nothing collects eventFlow is dropped, and
     * emit waits until the current collectors take the value.
     */
    internal val eventChannel: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    /**
     * Assigned once in init. Each change replaces the whole UiState with a copy, so Compose sees a
     * new value.
     */
    internal val mutableState: MutableState<UiState>
    /**
     * A read-only view that is the same object as mutableState.
     */
    val state: State<UiState>

    /**
     * The screen name used for screen view logging, together with the repository returned below.
     */
    override val screen: AnalyticsEventName
        get() = AnalyticsEventName.profile_user

    override fun getScreenViewRepository(): ScreenViewRepository {
        return navigator
    }

    /**
     * Another name for eventChannel; it refers to the same flow object.
     */
    private val _eventFlow = eventChannel

    init {
        // A missing user_id throws AppException, so the view model cannot be created without a
        // user to show.
        val userId: String? = savedStateHandle.get<String>("user_id")
        // Whitespace is trimmed first. A chat_id of only spaces becomes empty and is stored as
        // null in the state below.
        val chatIdComingFrom = savedStateHandle.get<String>("chat_id")?.trim()
        if (userId == null) {
            throw AirFriendException.AppException("not_found", null)
        }
        mutableState = mutableStateOf(
            UiState(
                userProfileMenu = UserProfileMenu.ROOT,
                userId = AccountId(userId),
                chatIdComingFrom = chatIdComingFrom?.takeIf { it.isNotEmpty() }?.let { ChatId(it) },
            ),
        )
        // state must be assigned before loadUser, which reads state.value.isProgress and userId.
        state = mutableState
        // Starts the first load during construction, so the screen does not need to call refresh
        // to show the user.
        loadUser()
        // Logs the profile_user event once for each view model instance.
        analyticsManager.logEvent(
            AnalyticsEvent(AnalyticsEventName.profile_user),
        )
    }

    /**
     * Read-only accessors that expose constructor dependencies and the Application context to code
     * outside the class.
     */
    val analytics: AnalyticsManager get() = analyticsManager
    val context: Context get() = getApplication<Application>()
    val eventFlow: SharedFlow<UiEvent> get() = eventChannel
    val errorMessages: ApiErrorMessages get() = errorMessageGenerator

    /**
     * Both wrappers return the result of toErrorMessage from BaseViewModel. Code in this class
     * emits no event when that result is null.
     */
    fun errorMessage(throwable: Throwable?): String? = toErrorMessage(throwable)

    fun getErrorMessage(throwable: Throwable?): String? = toErrorMessage(throwable)

    /**
     * Goes through loadUser, so a refresh is ignored while isProgress is true.
     */
    fun refresh() = loadUser()

    fun updateImage(uri: Uri?) = updateImageUri(uri)

    /**
     * Each edit call builds a new helper from this view model and invokes it with the typed value.
     */
    fun updateName(name: String) = EditNameChangedLambda(this)(name)

    fun updateAccountName(accountName: String) = EditAccountNameChangedLambda(this)(accountName)

    fun updateBio(bio: String) = EditBioChangedLambda(this)(bio)

    /** 入力中のアカウント名が使われていないかを確かめる */
    fun checkAccountName() = AccountNameCheckToggleLambda(this)(false)

    /**
     * Saving is delegated to SaveProfileAction, which is built from this view model.
     */
    fun saveUser() = SaveProfileAction(this)()

    fun buildAnnotatedMessage(base: String, style: Array<String>): AnnotatedString = formatText(base, style)

    /** 編集中の声を外す */
    fun removeVoice() {
        // Clears only editSpeakerId. With no editUser, the state is copied unchanged.
        mutableState.value = state.value.copy(editUser = state.value.editUser?.copy(editSpeakerId = null))
    }

    /**
     * The edit event is logged only when entering edit mode, not when leaving it.
     */
    fun setEditMode(editMode: Boolean) {
        mutableState.value = state.value.copy(isEditMode = editMode)
        // 編集モードに入ったらログ
        if (editMode) {
            analyticsManager.logEvent(
                AnalyticsEvent(AnalyticsEventName.profile_user_edit),
            )
        }
    }

    fun setVoiceConfiguration(isVoiceConfiguration: Boolean) {
        mutableState.value = state.value.copy(isVoiceConfiguration = isVoiceConfiguration)
    }

    /**
     * Does nothing when editUser is null. Inside apply, user and copy refer to the EditUser, so
     * both the stored user's icon and the pending editIcon are reset.
     */
    fun removeUserIcon() {
            state.value.editUser?.apply {
                val iconRemovedUser = user.updateIcon("")
                mutableState.value = state.value.copy(editUser = copy(user = iconRemovedUser, editIcon = Uri.EMPTY))
            }
    }

    /**
     * Runs only once the user is loaded and its account is marked as myself; otherwise nothing
     * happens. isRefreshed true restarts the list from now, and false appends the next page.
     */
    fun fetchFollowRequests(isRefreshed: Boolean) {
        state.value.user?.apply {
                // Loading処理
                if (account?.isMyself == true) {
                    // A paging call is dropped while a refresh or a page is running, or after a
                    // result showed no further page. A refresh always runs.
                    if (!isRefreshed) {
                        if (state.value.isFollowRequestRefreshing || !state.value.canFollowRequestingFetchNext || state.value.isFollowRequestPaging) {
                            return
                        }
                    }
                    // Paging continues from the createdAt of the last shown request. With no list,
                    // it falls back to now, the same as a refresh.
                    val from = if (isRefreshed) {
                        Date()
                    } else {
                        state.value.followRequestList?.lastOrNull()?.createdAt ?: Date()
                    }
                    // limit is null, so the page size is left to the use case.
                    followRequestUseCase.getFollowRequestList(limit = null, from = from).onEach {
                        when (it) {
                            is Resource.Loading -> {
                                mutableState.value = state.value.copy(
                                    isFollowRequestRefreshing = isRefreshed,
                                    isFollowRequestPaging = !isRefreshed)
                            }
                            is Resource.Success -> {
                                // A refresh replaces the list. An empty result means no further
                                // page, so 0 items sets canFollowRequestingFetchNext to false.
                                if (isRefreshed) {
                                    val canFetchNext = it.value.isNotEmpty()
                                    mutableState.value = state.value.copy(followRequestList = it.value, isFollowRequestRefreshing = false, isFollowRequestPaging = false, canFollowRequestingFetchNext = canFetchNext)
                                } else {
                                    // first: merged list, second: whether a next page can be fetched
                                    val merged = mergeModels(state.value.followRequestList, it.value)
                                    // Appends the page through mergeModels, whose second value
                                    // decides whether another page may be fetched.
                                    mutableState.value = state.value.copy(followRequestList = merged.first, isFollowRequestRefreshing = false, isFollowRequestPaging = false, canFollowRequestingFetchNext = merged.second)
                                }
                            }
                            is Resource.Failure -> {
                                // After a failure, paging stays off until the next refresh,
                                // because canFollowRequestingFetchNext is set to false.
                                mutableState.value = state.value.copy(isFollowRequestRefreshing = false, isFollowRequestPaging = false, canFollowRequestingFetchNext = false)
                                toErrorMessage(it.error)?.let { message ->
                                    eventChannel.emit(UiEvent.ShowError(message))
                                }
                            }
                        }
                    }.launchIn(viewModelScope)
                }
            }
    }

    /** 自分へのフォローリクエストを承認 ([status] = true) または拒否し、済んだものを一覧から外す */
    fun updateFollowRequest(follow: Follow, status: Boolean) {
        // Ignored while followRequestInProgress is set, so a second tap sends no further update.
        if (state.value.followRequestInProgress) {
            return
        }
        // Each emitted result is handled by a new UpdateFollowRequestCollector, which is given
        // this view model and the follow being answered.
        updateFollowRequestUseCase(state.value.userId, AccountType.user, follow.account.id, status)
            .onEach { UpdateFollowRequestCollector(this, follow)(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Passes TextStyler the EMPHASIS style and whether the application context is in dark mode at
     * the time of the call.
     */
    fun formatText(base: String, style: Array<String>): AnnotatedString {
        val result = textFormatter.formatText(
            base,
            style,
            TextStyler.Style.EMPHASIS,
            SettingsHelpers.isDarkMode(getApplication<Application>().applicationContext)
        )
        return result
    }

    /**
     * A null uri clears the pending icon choice. With no editUser, the call changes nothing.
     */
    fun updateImageUri(uri: Uri?) {
        mutableState.value = state.value.copy(editUser = state.value.editUser?.copy(editIcon = uri))
    }

    fun setOverflowMenuState(isOverflowMenuState: Boolean) {
            mutableState.value = state.value.copy(isOverflowMenuState = isOverflowMenuState)
    }

    /**
     * Skipped while isProgress is set. Otherwise the user flow for userId is wrapped in
     * UserRefreshFlow, which receives this view model, and is collected in viewModelScope.
     */
    fun loadUser() {
        if (state.value.isProgress) {
            return
        }
        val flow = getUserUseCase.getUser(state.value.userId)
        UserRefreshFlow(flow, this).launchIn(viewModelScope)
    }

    fun setUserProfileMenu(userProfileMenu: UserProfileMenu) {
        mutableState.value = state.value.copy(userProfileMenu = userProfileMenu)
    }

    /**
     * There is no busy flag and Loading is ignored, so overlapping calls are not prevented. On
     * success, the result replaces the shown user only when it is the same account, and any
     * pending relationshipTargetUser is cleared.
     */
    fun updateBlockState(user: User) {
            blockUseCase.updateBlock(user).onEach { resource ->
                when (resource) {
                    is Resource.Loading -> {
                    }
                    is Resource.Success -> {
                        val currentUser = state.value.user
                        if (currentUser != null) {
                            val updatedUser = resource.value
                            if (updatedUser.account.id == currentUser.account.id) {
                                mutableState.value = state.value.copy(user = updatedUser, relationshipTargetUser = null)
                            }
                        }
                    }
                    is Resource.Failure -> {
                        toErrorMessage(resource.error)?.let {
                            eventChannel.emit(UiEvent.ShowError(it))
                        }
                    }
                }
            }.launchIn(viewModelScope)
        }

    /**
     * Ignored while another relationship update is running.
     */
    fun updateRelationship(user: User, isForce: Boolean) {
        // Loading処理
        if (state.value.isRelationUpdating) {
            return
        }

        val isFollowing = user.relationship.isFollowing
        // Reads as (not following and not blocking) or isForce. For example, a followed user with
        // isForce false skips the use case and is only stored as relationshipTargetUser. Calling
        // again with isForce true runs the update.
        if (!isFollowing && !user.relationship.isBlocking || isForce) {
            // Clears any held target before the request starts, so it cannot stay set after a
            // forced call.
            mutableState.value = state.value.copy(relationshipTargetUser = null)
            relationshipUseCase.updateUserRelationship(user).onEach { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        mutableState.value = state.value.copy(
                            isRelationUpdating = true
                        )
                    }
                    is Resource.Success -> {
                        val updatedUser = resource.value
                        mutableState.value = state.value.copy(
                            user = updatedUser,
                            relationshipTargetUser = null,
                            isRelationUpdating = false
                        )
                    }
                    is Resource.Failure -> {
                        // On failure, the shown user is left as it was and only the flags are
                        // cleared.
                        mutableState.value = state.value.copy(
                            relationshipTargetUser = null,
                            isRelationUpdating = false
                        )
                        toErrorMessage(resource.error)?.let {
                            eventChannel.emit(UiEvent.ShowError(it))
                        }
                    }
                }
            }.launchIn(viewModelScope)
        } else {
            // No request is sent. The user is held until a forced call or a finished update clears
            // it.
            mutableState.value = state.value.copy(relationshipTargetUser = user)
        }
    }

    /**
     * One-time events for the screen; both kinds carry only an optional text.
     */
    sealed class UiEvent(
        val message: String?
    ) {
        class ShowError(message: String?) : UiEvent(message = message)
        class ShowMessage(message: String?) : UiEvent(message = message)
    }

    /**
     * Immutable screen state that the view model changes only through copy. Only userProfileMenu,
     * userId and chatIdComingFrom have no default.
     */
    data class UiState constructor(
        val userProfileMenu: UserProfileMenu,
        val userId: AccountId,
        val chatIdComingFrom: ChatId?,
        // progress
        val user: User? = null,
        val isProgress: Boolean = false,
        val isOverflowMenuState: Boolean = false,
        // EditMode
        val isEditMode: Boolean = false,
        val isEditProgress: Boolean = false,
        val relationshipTargetUser: User? = null,
        val isRelationUpdating: Boolean = false,
        // Message
        val isChatCreating: Boolean = false,
        // Follow
        val followRequestList: List<Follow>? = null,
        val isFollowRequestRefreshing: Boolean = false,
        val isFollowRequestPaging: Boolean = false,
        val canFollowRequestingFetchNext: Boolean = false,
        val followRequestInProgress: Boolean = false,
        // EditMode
        val editUser: EditUser? = null,
        val nameErrorMessage: String? = "",
        val accountNameErrorMessage: String? = "",
        val bioErrorMessage: String? = "",
        val webSiteErrorMessage: String? = "",
        val isAccountNameUsed: Boolean? = null,
        val needAccountNameCheck: Boolean = false,
        val isVoiceConfiguration: Boolean = false,
        val isLoading: Boolean = false,
    ) {
        /**
         * Aliases over existing fields; they hold no separate state.
         */
        val isRefreshing: Boolean get() = isProgress
        val isAccountNameAlreadyUsed: Boolean? get() = isAccountNameUsed
        val accountWithRelationship: User? get() = user
    }

}
