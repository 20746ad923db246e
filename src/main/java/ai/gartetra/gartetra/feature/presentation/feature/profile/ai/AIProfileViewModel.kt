/*
 * Backs the profile screen of a single AI account. It reads the required account_id and the
 * optional chat_id, source_labels and via from the navigation arguments, and keeps everything the
 * screen draws in one Compose UiState. One-off errors and toasts go out through uiEvents. The init
 * block starts long-lived collectors for the playing voice, data-socket reconnection, the
 * auto-play flag and the signed-in user, and it starts the first forced detail fetch. Each public
 * action launches a use-case flow in viewModelScope and turns Loading, Success and Failure into a
 * fresh copy of the current UiState. Like, comment, delete and report actions come from
 * AbsDataViewModel, which calls onDataUpdated so that dataList stays in step.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import accountaction.recoverAccount
import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.WebSocketType
import ai.gartetra.gartetra.domain.model.account.AIAccount
import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import ai.gartetra.gartetra.domain.model.ai.EditingAI
import ai.gartetra.gartetra.domain.model.ai.updateVoiceSpeakerId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import app.aidata.FetchAiTeacherDataUseCase
import app.aidata.invoke
import dagger.hilt.android.lifecycle.HiltViewModel
import app.usecase.ai.ControlHashtagUseCase
import app.usecase.ai.FetchAIUseCase
import app.usecase.ai.FetchConversationModelUseCase
import app.usecase.ai.GetFollowRequestListUseCase
import app.usecase.ai.AiUseCaseScope
import app.followrequest.update.UpdateFollowRequestUseCase
import registration.AccountNameChecker
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.report.sheet.AbsDataViewModel
import javax.inject.Inject
import app.usecase.account.UpdateBlockUseCase
import app.chat.usecase.CreateChatUseCase
import app.privacy.ApiErrorMessages
import app.privacy.ScreenViewLoggingViewModel
import app.privacy.TextStyler
import app.privacy.SettingsHelpers
import kotlinx.coroutines.flow.first
import app.usecase.data.GetDataUseCase
import app.usecase.data.DeleteDataUseCase
import app.usecase.data.FetchDataCommentsUseCase
import app.usecase.data.FetchDataVoiceUseCase
import app.usecase.data.FetchLikedUsersUseCase
import app.usecase.data.LikeDataUseCase
import app.usecase.data.ListenIncomeVoiceDataUseCase
import app.usecase.data.DataUseCase
import app.usecase.data.ListenIncomeVoiceDataFlow
import kotlinx.coroutines.flow.map
import app.compat.KeyValueStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import websocket.WebSocketRecoverType
import app.usecase.report.SendReportUseCase
import app.repository.AiCategoryRepository
import app.repository.AccountRepository
import resource.Resource
import app.usecase.message.CommonUseCase
import app.usecase.message.PlayingVoiceUseCase
import app.usecase.message.CommonRepositoryUseCase
import repository.ScreenViewRepository
import app.usecase.user.RelationshipUpdater
import app.usecase.user.UserFlowProvider
import app.media.AudioVoicePlayer
import app.media.VoicePlayer
import chatconnection.ConnectionChecker
import java.util.Date

/**
 * Hilt supplies every argument. Many of them are only handed on to AbsDataViewModel, and the rest
 * are kept for this class's own actions. ScreenViewLoggingViewModel reads screen and
 * getScreenViewRepository to log views of this screen.
 */
@HiltViewModel
class AIProfileViewModel @Inject constructor(
    private val fetchConversationModelsUseCase: FetchConversationModelUseCase,
    private val jsonConverter: KeyValueStore,
    voicePlayer: AudioVoicePlayer,
    private val analyticsManager: AnalyticsManager,
    private val createChatUseCase: CreateChatUseCase,
    private val fetchAiUseCase: FetchAIUseCase,
    private val controlHashtagUseCase: ControlHashtagUseCase,
    private val updateBlockUseCase: UpdateBlockUseCase,
    private val controlHashtagRepository: ControlHashtagUseCase,
    private val updateBlockRepository: UpdateBlockUseCase,
    private val relationshipUpdater: RelationshipUpdater,
    private val getFollowRequestListUseCase: GetFollowRequestListUseCase,
    private val textFormatter: TextStyler,
    private val styledTextBuilder: TextStyler,
    private val fetchAiDataUseCase: FetchAiTeacherDataUseCase,
    private val fetchDataVoiceUseCase: FetchDataVoiceUseCase,
    private val aiCategoryRepository: AiCategoryRepository,
    private val aiRepository: AccountRepository,
    val accountRepository: AiUseCaseScope,
    val userRepository: AccountNameChecker,
    val accountSettingsRepository: UpdateFollowRequestUseCase,
    getAutoPlayFlagUseCase: CommonUseCase,
    private val updateAutoPlayFlagUseCase: CommonRepositoryUseCase,
    observeIncomeVoiceDataUseCase: ListenIncomeVoiceDataUseCase,
    observePlayingVoiceUseCase: PlayingVoiceUseCase,
    getWebSocketStateUseCase: ConnectionChecker,
    userFlowProvider: UserFlowProvider,
    deleteDataUseCase: DeleteDataUseCase,
    deleteCommentUseCase: GetDataUseCase,
    likeDataUseCase: LikeDataUseCase,
    fetchLikedUsersUseCase: FetchLikedUsersUseCase,
    fetchDataCommentsUseCase: FetchDataCommentsUseCase,
    postCommentUseCase: DataUseCase,
    sendReportUseCase: SendReportUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    relationshipRepository: ScreenViewRepository
) : AbsDataViewModel(userFlowProvider, fetchLikedUsersUseCase, fetchDataCommentsUseCase, postCommentUseCase, deleteDataUseCase, deleteCommentUseCase, likeDataUseCase, sendReportUseCase, errorMessageGenerator, application), ScreenViewLoggingViewModel {
    // Kept under the VoicePlayer type. Only playAIData uses it, to stop playback by data id.
    private val voicePlayer: VoicePlayer = voicePlayer

    // Stored only so that getScreenViewRepository can hand it to the screen-view logging in
    // ScreenViewLoggingViewModel.
    private val relationshipRepository: ScreenViewRepository = relationshipRepository

    override fun getScreenViewRepository(): ScreenViewRepository = relationshipRepository

    // Reported as the screen name for view logging. The same event name is logged once from init
    // when the view model is created.
    override val screen: AnalyticsEventName
        get() = AnalyticsEventName.profile_ai

    // Messages the UI shows once, separate from UiState, so they are not shown again on
    // recomposition. Only MessageEvent accepts a null message. HashtagResultEvent carries isAdd so
    // the UI can tell an added tag from a deleted one.
    sealed class UiEvent(val message: String?) {
        class ErrorEvent(message: String) : UiEvent(message)
        class MessageEvent(message: String?) : UiEvent(message)
        class HashtagResultEvent(val isAdd: Boolean, message: String) : UiEvent(message)
        class HashtagLimitEvent(message: String) : UiEvent(message)
    }

    // Has no replay and no extra buffer. emit suspends until the current collectors receive the
    // event, and an event emitted while nothing collects is dropped. That is why every emit here
    // runs inside a coroutine.
    private val _uiEvents = MutableSharedFlow<UiEvent>()
    val uiEvents = _uiEvents

    // Assigned in init rather than here, because its first value depends on savedStateHandle.
    // uiState points to the same object, typed read-only.
    private val _uiState: MutableState<UiState>
    val uiState: State<UiState>

    /** 編集フォームのハンドラ (NameChangeHandler など) が書き込む状態 */
    val mutableUiState: MutableState<UiState> get() = _uiState

    init {
        // checkNotNull throws IllegalStateException when the argument is missing, so the screen
        // cannot open without an AI id.
        val accountIdArg: String = checkNotNull(savedStateHandle.get<String>("account_id"))
        AppLog.log("AIProfileViewModel. accountId = $accountIdArg")
        // The value is trimmed, so an argument made only of spaces becomes empty and then gives a
        // null chatId in the branch below.
        val chatIdArg = savedStateHandle.get<String>("chat_id")?.trim()
        AppLog.log("AIProfileViewModel. chatId = $chatIdArg")
        // Splits a comma-joined list, for example "a,b" into ["a","b"]. createChat and openCall
        // rejoin it with "," when they build the next route. The value stays null when the
        // argument is absent.
        val sourceLabels = savedStateHandle.get<String>("source_labels")?.split(",")
        // Kept in state so that fetchAiDetail can pass it only on forced fetches.
        val via = savedStateHandle.get<String>("via")
        val accountId = AccountId(accountIdArg)
        val chatId = if (chatIdArg.isNullOrEmpty()) {
            null
        } else {
            ChatId(chatIdArg)
        }
        // Starting state: nothing is loaded, all flags are off, the menu is ROOT and the screen is
        // MAIN. Every later update copies this object.
        _uiState = mutableStateOf(
            UiState(
                signedInUser = null,
                chatIdComingFrom = chatId,
                sourceLabels = sourceLabels,
                via = via,
                aiId = accountId,
                aiProfileMenu = AIProfileMenu.ROOT,
                aiProfileState = AIProfileState.MAIN,
                artificialIntelligence = null,
                relationshipTargetArtificialIntelligence = null,
                isRelationUpdating = false,
                isOverflowMenuState = false,
                searchText = "",
                isSearchMode = false,
                isProgress = false,
                isChatCreating = false,
                isEditProgress = false,
                editAI = null,
                nameErrorMessage = "",
                accountNameErrorMessage = "",
                greetingErrorMessage = "",
                bioErrorMessage = "",
                webSiteErrorMessage = "",
                isAccountNameUsed = null,
                needAccountNameCheck = false,
                promptErrorMessage = "",
                allAICategories = null,
                allConversationModels = null,
                availableConversationModels = null,
                followRequestList = null,
                isFollowRequestUpdating = false,
                dataList = null,
                canFetchDataNext = false,
                isDataProgress = false,
                hashTag = "",
                isHashControlling = false,
                isWebSocketRecovering = false,
                webSocketRecoverType = null,
                recoveringData = null,
                isAutoPlay = false,
                playingVoiceData = null,
                currentData = null,
                isVoiceConfiguration = false
            )
        )
        // Must be set before the collectors below start, because their lambdas read uiState.value.
        uiState = _uiState

        // Runs ListenIncomeVoiceDataFlow for this AI's id for as long as the view model lives. The
        // flow builder runs it only when launchIn starts collection.
        flow<AIData> { ListenIncomeVoiceDataFlow(true, observeIncomeVoiceDataUseCase, uiState.value.aiId)(this) }
            .onEach { }
            .launchIn(viewModelScope)

        // Each voice that starts playing is matched by id to an item of the current dataList,
        // giving null when it is not in the list. flowOn(Dispatchers.IO) moves everything above
        // it, including the first onEach that writes currentData, onto IO. The playingVoiceData
        // write runs in viewModelScope's dispatcher.
        observePlayingVoiceUseCase.voiceFlowFor(null, VoiceSourceType.data).map { voice -> uiState.value.dataList?.firstOrNull { it.id == voice.id } }
            .onEach { playingData ->
                _uiState.value = uiState.value.copy(currentData = playingData)
            }
            .flowOn(Dispatchers.IO)
            .onEach { playingData ->
                _uiState.value = uiState.value.copy(playingVoiceData = playingData)
            }
            .launchIn(viewModelScope)

        // Once the data socket is connected again, reload the voice that was interrupted.
        getWebSocketStateUseCase.observeConnection(WebSocketType.DATA)
            .filter { isConnected -> isConnected }
            .filter { uiState.value.isWebSocketRecovering }
            .onEach {
                // The pending item is read before the reset below clears it. The recovery flags
                // are cleared before the reload, so a second "connected" signal finds
                // isWebSocketRecovering false and does not reload again.
                val recoveringData = uiState.value.recoveringData
                _uiState.value = uiState.value.copy(
                    isWebSocketRecovering = false,
                    webSocketRecoverType = null,
                    recoveringData = null
                )
                if (recoveringData != null) {
                    // Forces the reload, so the voice is fetched again and not taken from an
                    // earlier result.
                    loadVoiceData(recoveringData, true)
                }
            }
            .launchIn(viewModelScope)

        // Mirrors each emitted auto-play preference into isAutoPlay, for the whole life of the
        // view model.
        getAutoPlayFlagUseCase()
            .onEach { autoPlay ->
                _uiState.value = uiState.value.copy(isAutoPlay = autoPlay)
            }
            .launchIn(viewModelScope)

        // This is the only forced call made automatically, so the via argument from navigation is
        // sent here and not on later unforced refreshes.
        fetchAiDetail(true)

        // signedInUser starts as null and is filled from this flow. fetchAiMyData returns without
        // doing anything until the user is known.
        userFlowProvider.getUserFlow(false)
            .onEach { user ->
                _uiState.value = uiState.value.copy(signedInUser = user)
            }
            .launchIn(viewModelScope)

        // Logs that the AI profile screen was opened, once for each view model instance.
        analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventName.profile_ai))
    }

    // Called by AbsDataViewModel after a data item changes. When isRemove is true, the item is
    // removed by equals on AIData, not by id: only the first equal element goes, and nothing
    // changes if none is equal. When it is false, every item with the same id is replaced by
    // aiData. A null dataList stays null in both cases.
    override fun onDataUpdated(aiData: AIData, isRemove: Boolean) {
        val dataList = if (isRemove) {
            uiState.value.dataList?.toMutableList()
                ?.apply { remove(aiData) }
                ?.toList()
        } else {
            uiState.value.dataList?.map { item ->
                if (item.id == aiData.id) {
                    aiData
                } else {
                    item
                }
            }
        }
        _uiState.value = uiState.value.copy(dataList = dataList)
    }

    // Whole screen state, replaced as a unit through copy so Compose sees a new value. The fields
    // fall into groups: loaded profile and edit form with per-field error texts, categories and
    // conversation models, follow requests, the paged dataList with its paging flags, hashtag
    // input, socket recovery, and voice playback.
    data class UiState(
        val signedInUser: SignedInUser?,
        val chatIdComingFrom: ChatId?,
        val sourceLabels: List<String>?,
        val via: String?,
        val aiId: AccountId,
        val aiProfileMenu: AIProfileMenu,
        val aiProfileState: AIProfileState,
        val artificialIntelligence: ArtificialIntelligence?,
        val relationshipTargetArtificialIntelligence: ArtificialIntelligence?,
        val isRelationUpdating: Boolean,
        val isOverflowMenuState: Boolean,
        val searchText: String,
        val isSearchMode: Boolean,
        val isProgress: Boolean,
        val isChatCreating: Boolean,
        val isEditProgress: Boolean,
        val editAI: EditingAI?,
        val nameErrorMessage: String?,
        val accountNameErrorMessage: String?,
        val greetingErrorMessage: String?,
        val bioErrorMessage: String?,
        val webSiteErrorMessage: String?,
        val isAccountNameUsed: Boolean?,
        val needAccountNameCheck: Boolean,
        val promptErrorMessage: String?,
        val allAICategories: List<AICategory>?,
        val allConversationModels: Map<String, List<ConversationModel>>?,
        val availableConversationModels: List<ConversationModel>?,
        val followRequestList: List<Follow>?,
        val isFollowRequestUpdating: Boolean,
        val dataList: List<AIData>?,
        val canFetchDataNext: Boolean,
        val isDataProgress: Boolean,
        val hashTag: String,
        val isHashControlling: Boolean,
        val isWebSocketRecovering: Boolean,
        val webSocketRecoverType: WebSocketRecoverType?,
        val recoveringData: AIData?,
        val isAutoPlay: Boolean,
        val playingVoiceData: AIData?,
        val currentData: AIData?,
        val isVoiceConfiguration: Boolean
    )

    // Wraps fetchAiUseCase in RefreshAiFlow, which receives this view model and applies the
    // result. On an unforced call via is null, so an empty string is passed in its place.
    fun fetchAiDetail(isForce: Boolean) {
        val accountId = uiState.value.aiId
        // via must be active only for forced updates.
        val via = if (isForce) uiState.value.via else null
        RefreshAiFlow(fetchAiUseCase(accountId, via ?: ""), this)
            .launchIn(viewModelScope)
    }

    fun setSearchMode(isSearchMode: Boolean) {
        _uiState.value = uiState.value.copy(isSearchMode = isSearchMode)
    }

    fun setSearchText(searchText: String) {
        _uiState.value = uiState.value.copy(searchText = searchText)
    }

    /** 入力欄のハンドラ (ValidateUrlUpdate など) がエラー文を読む */
    val context: Context get() = context()

    /** 会話モデルの選択画面へ渡す値を文字列にする */
    val serializer: KeyValueStore get() = jsonConverter

    fun setDataProgress(isDataProgress: Boolean) {
        _uiState.value = uiState.value.copy(isDataProgress = isDataProgress)
    }

    fun setOverflowMenuState(isOverflowMenuState: Boolean) {
        _uiState.value = uiState.value.copy(isOverflowMenuState = isOverflowMenuState)
    }

    fun setVoiceConfiguration(isVoiceConfiguration: Boolean) {
        _uiState.value = uiState.value.copy(isVoiceConfiguration = isVoiceConfiguration)
    }

    // The new state is stored first, and then loads run for the state being entered. Entering EDIT
    // loads categories and conversation models only while their fields are still null. If EDIT is
    // entered again before the first result arrives, a second load starts. If the account's lang
    // is null, no model load starts and availableConversationModels stays null, so a later EDIT
    // tries again.
    fun changeProfileState(aiProfileState: AIProfileState) {
        AppLog.log("changeProfileState. aiProfileState = $aiProfileState availableModels = ${uiState.value.availableConversationModels}")
        _uiState.value = uiState.value.copy(aiProfileState = aiProfileState)
        when (aiProfileState) {
            AIProfileState.EDIT -> {
                if (uiState.value.allAICategories == null) {
                    viewModelScope.launch {
                        // first() takes only the first emission of the repository flow and then
                        // stops collecting.
                        val categories = aiCategoryRepository.getAiCategories().first()
                        _uiState.value = uiState.value.copy(allAICategories = categories)
                    }
                }
                if (uiState.value.availableConversationModels == null) {
                    val lang = uiState.value.artificialIntelligence?.account?.lang
                    if (lang != null) {
                        // Collection continues after the first result, so each later Success
                        // replaces both model fields. Loading and Failure results are ignored. The
                        // available list is the map entry keyed by lang.name, which is null when
                        // the map has no such key.
                        fetchConversationModelsUseCase.observeConversationModels()
                            .onEach { result ->
                                if (result is Resource.Success) {
                                    _uiState.value = uiState.value.copy(
                                        allConversationModels = result.data,
                                        availableConversationModels = result.data[lang.name]
                                    )
                                }
                            }
                            .launchIn(viewModelScope)
                    }
                }
                // Logged on every entry into EDIT, even when nothing needs loading.
                analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventName.profile_ai_edit))
            }
            AIProfileState.HASHTAG_ADD -> analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventName.hashtag_add))
            else -> {}
        }
    }

    // Stores the menu first. Only the follow-request and delete menus log an analytics event.
    fun setAiProfileMenu(aiProfileMenu: AIProfileMenu) {
        _uiState.value = uiState.value.copy(aiProfileMenu = aiProfileMenu)
        when (aiProfileMenu) {
            AIProfileMenu.FOLLOW_REQUEST -> {
                analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventName.follow_requests))
            }
            AIProfileMenu.DELETE -> {
                analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventName.delete_ai))
            }
            else -> {}
        }
    }

    fun setArtificialIntelligence(artificialIntelligence: ArtificialIntelligence) {
        _uiState.value = uiState.value.copy(artificialIntelligence = artificialIntelligence)
    }

    // The isChatCreating guard becomes active only once the use case emits Loading, so two calls
    // made before that both start a request. On Success the new chat id is written into the passed
    // object. After that, the call either goes to the call screen through openCall or goes to the
    // chat route, for example "chat/c1?sourceLabels=a,b".
    fun createChat(
        artificialIntelligence: ArtificialIntelligence,
        navController: NavController,
        isOpenChat: Boolean
    ) {
        if (uiState.value.isChatCreating) return
        createChatUseCase(artificialIntelligence)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = uiState.value.copy(isChatCreating = true)
                    }
                    is Resource.Success -> {
                        // The write to the passed object must happen before openCall, which checks
                        // account.chatId and otherwise would call createChat again. copy() gives a
                        // new top-level instance, so the state change is seen.
                        artificialIntelligence.account.chatId = result.data.id
                        _uiState.value = uiState.value.copy(
                            artificialIntelligence = artificialIntelligence.copy(),
                            isChatCreating = false
                        )
                        if (isOpenChat) {
                            openCall(artificialIntelligence, navController)
                        } else {
                            val chatId = result.data.id
                            val sourceLabels = uiState.value.sourceLabels?.joinToString(",")
                            navController.navigate("chat/$chatId?sourceLabels=$sourceLabels")
                        }
                    }
                    is Resource.Failure -> {
                        _uiState.value = uiState.value.copy(isChatCreating = false)
                        // toErrorMessage comes from AbsDataViewModel. A null result means no event
                        // is emitted, and only the progress flag is reset.
                        val message = toErrorMessage(result.error)
                        if (message != null) {
                            _uiEvents.emit(UiEvent.ErrorEvent(message))
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    // Uses the id and type of the profile currently shown. Nothing happens while the AI detail has
    // not loaded.
    fun retryAccountRecovery() {
        val artificialIntelligence = uiState.value.artificialIntelligence
        if (artificialIntelligence != null) {
            val accountType = artificialIntelligence.account.type
            val accountId = artificialIntelligence.account.id
            recoverAccount(accountId, accountType)
        }
    }

    fun openCall(artificialIntelligence: ArtificialIntelligence, navController: NavController) {
        if (System.currentTimeMillis() < 5000) return

        // With a chat id present, the account is serialized as AIAccount through KeyValueStore and
        // URI-encoded so it fits in one route segment. Without one, createChat runs with
        // isOpenChat true, and that makes the chat and then calls this method again.
        artificialIntelligence.account.chatId?.let {
            val account = artificialIntelligence.account
            val encoded = account?.let { ai -> Uri.encode(jsonConverter.encodeValue(AIAccount::class, ai)) }
            val sourceLabels = uiState.value.sourceLabels?.joinToString(",")
            navController.navigate("call/$encoded?sourceLabels=$sourceLabels")
        } ?: run { createChat(artificialIntelligence, navController, true) }
    }

    // No progress flag is set here. A Success result is applied only when its account id still
    // matches the AI being shown, so a late reply for another profile does not overwrite the
    // state.
    fun updateBlockState(artificialIntelligence: ArtificialIntelligence) {
        updateBlockRepository(artificialIntelligence)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        val current = uiState.value.artificialIntelligence
                        if (current != null && result.data.account.id == current.account.id) {
                            _uiState.value = uiState.value.copy(
                                artificialIntelligence = result.data,
                                relationshipTargetArtificialIntelligence = null
                            )
                        }
                    }
                    is Resource.Failure -> {
                        val message = toErrorMessage(result.error)
                        if (message != null) {
                            _uiEvents.emit(UiEvent.ErrorEvent(message))
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    // The condition groups as (not following and not blocking) or force. A plain follow starts at
    // once. When the AI is followed or blocked and force is false, the AI is only stored as
    // relationshipTargetArtificialIntelligence. For example, with isFollowing true and force
    // false, no request is sent until the method is called again with force true.
    fun updateRelationship(artificialIntelligence: ArtificialIntelligence, force: Boolean) {
        // Skips the call while a previous update is still running. The flag is set only when
        // Loading arrives.
        if (uiState.value.isRelationUpdating) return

        if (!artificialIntelligence.relationship.isFollowing && !artificialIntelligence.relationship.isBlocking || force) {
            // Clears the pending target before the request, so it is never left set while the
            // update is running.
            _uiState.value = uiState.value.copy(relationshipTargetArtificialIntelligence = null)
            relationshipUpdater(artificialIntelligence)
                .onEach { result ->
                    when (result) {
                        is Resource.Loading -> {
                            _uiState.value = uiState.value.copy(isRelationUpdating = true)
                        }
                        is Resource.Success -> {
                            _uiState.value = uiState.value.copy(
                                artificialIntelligence = result.data,
                                relationshipTargetArtificialIntelligence = null,
                                isRelationUpdating = false
                            )
                        }
                        is Resource.Failure -> {
                            _uiState.value = uiState.value.copy(
                                relationshipTargetArtificialIntelligence = null,
                                isRelationUpdating = false
                            )
                            val message = toErrorMessage(result.error)
                            if (message != null) {
                                _uiEvents.emit(UiEvent.ErrorEvent(message))
                            }
                        }
                    }
                }
                .launchIn(viewModelScope)
            return
        }
        _uiState.value = uiState.value.copy(relationshipTargetArtificialIntelligence = artificialIntelligence)
    }

    fun clearRelationshipTarget() {
        _uiState.value = uiState.value.copy(relationshipTargetArtificialIntelligence = null)
    }

    // Asks for requests up to the current time with a null second argument and replaces
    // followRequestList on success. isProgress is the general progress flag in UiState, not one
    // kept only for follow requests.
    fun fetchFollowRequestList(isForce: Boolean) {
        val accountId = uiState.value.aiId
        val date = Date()
        getFollowRequestListUseCase(accountId, null, date)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = uiState.value.copy(isProgress = true)
                    }
                    is Resource.Success -> {
                        _uiState.value = uiState.value.copy(
                            followRequestList = result.data,
                            isProgress = false
                        )
                    }
                    is Resource.Failure -> {
                        _uiState.value = uiState.value.copy(isProgress = false)
                        val message = toErrorMessage(result.error)
                        if (message != null) {
                            _uiEvents.emit(UiEvent.ErrorEvent(message))
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    // When no edit is in progress, the edit form is first built from the loaded AI through
    // toEditingAI. That returns null when the signed-in user did not create the AI, and then
    // editAI stays null.
    fun setAvatarUri(uri: Uri?) {
        val value = uiState.value
        val editAI = value.editAI
        _uiState.value = value.copy(
            editAI = editAI?.copy(
                editIcon = uri
            ) ?: toEditingAI(value.artificialIntelligence)?.copy(
                editIcon = uri
            )
        )
    }

    // Clears the stored image and the chosen icon together. The same toEditingAI fallback as
    // setAvatarUri applies when no edit is in progress.
    fun resetEditAvatar() {
        val value = uiState.value
        val editAI = value.editAI
        _uiState.value = value.copy(
            editAI = editAI?.copy(image = "", editIcon = Uri.EMPTY) ?: toEditingAI(value.artificialIntelligence)?.copy(image = "", editIcon = Uri.EMPTY)
        )
    }

    /** ハッシュタグを追加する (追加シートの Add) */
    fun addHashtag(hashtag: Hashtag, isAdd: Boolean) = controlHashtag(hashtag, isAdd)

    // Returns at once while another hashtag call is running or before the AI has loaded. The limit
    // is checked only when adding. For example, an AI with 11 tags is refused with a message,
    // while one with 10 goes on to the request. Success sends a HashtagResultEvent. A successful
    // add also clears the hashTag input, and a failure is reported as a MessageEvent rather than
    // an ErrorEvent.
    fun controlHashtag(hashtag: Hashtag, isAdd: Boolean) {
        if (uiState.value.isHashControlling) return
        val artificialIntelligence = uiState.value.artificialIntelligence ?: return

        if (isAdd) {
            val hashtags = artificialIntelligence.account.hashtags
            if (hashtags != null && hashtags.size > 10) {
                // emit suspends, so the limit message is sent from a new coroutine and the method
                // can return at once.
                viewModelScope.launch {
                    // Fills the resource string's placeholder with the number 10.
                    val errorMessage = getApplication<Application>().getString(R.string.error_message_hashtag_limit_over).format(10)
                    _uiEvents.emit(UiEvent.MessageEvent(errorMessage))
                }
                return
            }
        }

        controlHashtagRepository(hashtag, isAdd, artificialIntelligence)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = uiState.value.copy(isHashControlling = true)
                    }
                    is Resource.Success -> {
                        if (isAdd) {
                            _uiState.value = uiState.value.copy(
                                artificialIntelligence = result.data,
                                hashTag = "",
                                isHashControlling = false
                            )
                            val message = getApplication<Application>().getString(R.string.toast_hashtag_add_success)
                            _uiEvents.emit(UiEvent.HashtagResultEvent(true, message))
                        } else {
                            _uiState.value = uiState.value.copy(
                                artificialIntelligence = result.data,
                                isHashControlling = false
                            )
                            val message = getApplication<Application>().getString(R.string.toast_hashtag_delete_success)
                            _uiEvents.emit(UiEvent.HashtagResultEvent(false, message))
                        }
                    }
                    is Resource.Failure -> {
                        _uiState.value = uiState.value.copy(isHashControlling = false)
                        val message = toErrorMessage(result.error)
                        if (message != null) {
                            _uiEvents.emit(UiEvent.MessageEvent(message))
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    // Returns null unless the AI exists and creator.isMe is true, so only the user's own AIs get
    // an edit form. The `!!` on modelDisplayName throws NullPointerException when the account has
    // no display name.
    fun toEditingAI(artificial: ArtificialIntelligence?): EditingAI? {
        if (artificial != null) {
            if (artificial.creator.isMe) {
                val account = artificial.account
                return EditingAI(
                    name = account.name,
                    accountName = account.accountName,
                    greeting = account.greeting.value,
                    bio = account.bio,
                    prompt = account.prompt,
                    webSite = account.webSite,
                    image = account.iconUrl,
                    voiceSpeakerId = account.voiceSpeakerId,
                    isPrivate = account.isPrivate,
                    selectedCategories = account.categories,
                    selectedConversationModel = ConversationModel(
                        account.modelId,
                        account.modelDisplayName!!,
                        "",
                        account.promptAvailable
                    )
                )
            }
        }
        return null
    }

    // Emphasizes each bold word in base, and treats a null array as no words. Dark mode is read at
    // call time, so the styling follows the current theme.
    fun buildStyledText(base: String, boldWords: Array<String>?): AnnotatedString {
        val context = getApplication<Application>().applicationContext
        return styledTextBuilder.formatText(
            base,
            boldWords ?: emptyArray(),
            TextStyler.Style.EMPHASIS,
            SettingsHelpers.isDarkMode(context)
        )
    }

    // Pages through the AI's data for the signed-in user. A forced call uses the current time as
    // the cursor and replaces the list, and canFetchDataNext is true when the page was not empty.
    // An unforced call uses the criteriaDate of the last loaded item and merges the page through
    // mergeModels. It returns early while a load is running, when no next page is known, or when
    // the list is empty or null.
    fun fetchAiMyData(isForce: Boolean) {
        AppLog.log("fetchAIDataTeacher. isForce = $isForce progress = ${uiState.value.isDataProgress} canFetch = ${uiState.value.canFetchDataNext}")
        if (uiState.value.isDataProgress) return
        if (!isForce && !uiState.value.canFetchDataNext) return
        // Returns silently until the user flow started in init has supplied signedInUser.
        val me = uiState.value.signedInUser ?: return
        val aiId = uiState.value.aiId
        val accountId = AccountId(me.id)
        val lastPost = if (isForce) {
            Date()
        } else {
            uiState.value.dataList?.lastOrNull()?.criteriaDate ?: return
        }

        fetchAiDataUseCase(aiId, accountId, lastPost)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = uiState.value.copy(isDataProgress = true)
                    }
                    is Resource.Success -> {
                        if (isForce) {
                            _uiState.value = uiState.value.copy(
                                dataList = result.data,
                                canFetchDataNext = result.data.isNotEmpty(),
                                isDataProgress = false
                            )
                        } else {
                            val (dataList, canFetchNext) = mergeModels(uiState.value.dataList, result.data)
                            _uiState.value = uiState.value.copy(
                                dataList = dataList,
                                canFetchDataNext = canFetchNext,
                                isDataProgress = false
                            )
                        }
                    }
                    is Resource.Failure -> {
                        // A failure turns canFetchDataNext off, so unforced paging stops until a
                        // forced call succeeds.
                        _uiState.value = uiState.value.copy(
                            canFetchDataNext = false,
                            isDataProgress = false
                        )
                        val message = toErrorMessage(result.error)
                        if (message != null) {
                            _uiEvents.emit(UiEvent.ErrorEvent(message))
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    // Works as a toggle. Passing the id that is already playing stops it, clears playingVoiceData,
    // and also clears isVoiceLoading on that item if it was still loading. Any other item becomes
    // playingVoiceData and its voice is loaded. When both the argument and the playing item are
    // null, the ids compare equal, so the stop branch runs with no player call.
    fun playAIData(data: AIData?, isAutoPlay: Boolean) {
        AppLog.log("#\$\$#  playAIData. equal = ${uiState.value.playingVoiceData?.id == data?.id} playingVoiceMessage = ${uiState.value.playingVoiceData?.id} message = ${data?.id}")
        if (uiState.value.playingVoiceData?.id == data?.id) {
            if (uiState.value.playingVoiceData?.isVoiceLoading == true) {
                _uiState.value = with(uiState.value) {
                    copy(
                        dataList = dataList?.map {
                            if (it.id == data?.id) {
                                it.copy(isVoiceLoading = false)
                            } else {
                                it
                            }
                        },
                        playingVoiceData = null
                    )
                }
            } else {
                _uiState.value = uiState.value.copy(
                    playingVoiceData = null
                )
            }
            // Stops the player by id after state is cleared. A null data gives no id, so the
            // player is not called.
            data?.id?.let { voicePlayer.stop(it) }
        } else {
            _uiState.value = uiState.value.copy(
                playingVoiceData = data
            )
            if (data != null) {
                loadVoiceData(data, isAutoPlay)
            }
        }
    }

    // Wrapping the call in the flow builder defers fetchDataVoiceUseCase until launchIn starts
    // collection. On Success, the list item with data's id is replaced by data. playingVoiceData
    // is replaced only when it still has that id, so a voice chosen in the meantime is kept.
    fun loadVoiceData(data: AIData, isForce: Boolean) {
        flow { emitAll(fetchDataVoiceUseCase(data.dataId, isForce)) }
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        val voiceData = data
                        _uiState.value = uiState.value.copy(
                            dataList = uiState.value.dataList?.map { itemData ->
                                if (itemData.id == voiceData.id) {
                                    voiceData
                                } else {
                                    itemData
                                }
                            },
                            playingVoiceData = if (uiState.value.playingVoiceData?.id == voiceData.id) {
                                voiceData
                            } else {
                                uiState.value.playingVoiceData
                            }
                        )
                    }
                    is Resource.Failure -> {
                        val message = toErrorMessage(result.error)
                        if (message != null) {
                            _uiEvents.emit(UiEvent.ErrorEvent(message))
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /** 声の設定で決めた声を、表示中の AI と編集中の AI に反映する */
    fun setVoiceSpeakerId(voiceSpeakerId: Int?) {
        // Updates the shown AI through updateVoiceSpeakerId and the edit form in one state write.
        // A field that is null stays null, so calling this with no edit in progress does not
        // create an edit form.
        _uiState.value = uiState.value.copy(
            artificialIntelligence = uiState.value.artificialIntelligence?.updateVoiceSpeakerId(voiceSpeakerId),
            editAI = uiState.value.editAI?.copy(voiceSpeakerId = voiceSpeakerId)
        )
    }
}
