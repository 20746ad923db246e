/*
 * Drives a screen that lists a user's AI data items: either the user's own creations or the items
 * they liked. It supports refresh and date-cursor paging, voice playback, likes and analytics. The
 * user id and page type come from the saved navigation arguments, and init builds one UiState held
 * in a Compose MutableState. Init then starts flows that copy the playing voice, the auto-play
 * flag and websocket reconnects into that state, and triggers the first load. Every change goes
 * through copy() on the current UiState, so each write replaces the whole state, and load failures
 * are sent out as one-shot UiEvent messages.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.WebSocketType
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.aidata.FetchLikeDataUseCase
import app.aidata.FetchTeacherDataUseCase
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.media.AudioVoicePlayer
import app.media.VoicePlayer
import app.privacy.ApiErrorMessages
import app.privacy.ScreenViewLoggingViewModel
import app.aidata.invoke
import chatconnection.ConnectionChecker
import datalist.ui.BooleanFilterFlow
import app.usecase.data.ListenIncomeVoiceDataFlow
import kotlinx.coroutines.flow.mapNotNull
import app.usecase.data.DataUseCase
import app.usecase.data.DeleteDataUseCase
import app.usecase.data.FetchDataCommentsUseCase
import app.usecase.data.FetchDataVoiceUseCase
import app.usecase.data.FetchLikedUsersUseCase
import app.usecase.data.GetDataUseCase
import app.usecase.data.LikeDataUseCase
import app.usecase.data.ListenIncomeVoiceDataUseCase
import app.report.sheet.AbsDataViewModel
import exception.AirFriendException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import app.domain.group.FetchGroupCandidateMemberListUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import logging.AppLog
import app.usecase.message.CommonRepositoryUseCase
import app.usecase.message.CommonUseCase
import app.usecase.message.PlayingVoiceUseCase
import app.usecase.report.SendReportUseCase
import resource.Resource
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider
import app.viewer.DataPageType
import websocket.WebSocketRecoverType
import java.util.Date
import app.usecase.data.LikeDataFlow
import app.usecase.data.LikeDataErrorHandler
import kotlinx.coroutines.flow.catch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Page ViewModel built on AbsDataViewModel, which receives the comment, like, delete and report
 * use cases. The fetch, voice and auto-play use cases are used directly here.
 */
@HiltViewModel
class DataListViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    voicePlayer: AudioVoicePlayer,
    private val fetchTeacherDataUseCase: FetchTeacherDataUseCase,
    private val fetchUserCharactersUseCase: FetchLikeDataUseCase,
    private val fetchDataVoiceUseCase: FetchDataVoiceUseCase,
    val updateAutoPlayFlagUseCase: CommonRepositoryUseCase,
    getAutoPlayFlagUseCase: CommonUseCase,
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
    fetchGroupCandidateMemberListUseCase: FetchGroupCandidateMemberListUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val screenRepository: ScreenViewRepository
) : AbsDataViewModel(
    userFlowProvider,
    fetchLikedUsersUseCase,
    fetchDataCommentsUseCase,
    postCommentUseCase,
    deleteDataUseCase,
    deleteCommentUseCase,
    likeDataUseCase,
    sendReportUseCase,
    errorMessageGenerator,
    application
), ScreenViewLoggingViewModel {
    private val voicePlayer: VoicePlayer = voicePlayer

    /** データのボイスを鳴らすプレイヤー ([PlayingVoiceObserver] が使う)。 */
    val voiceStore: VoicePlayer get() = voicePlayer

    /**
     * Supplies the injected repository that ScreenViewLoggingViewModel asks for.
     */
    override fun getScreenViewRepository(): ScreenViewRepository {
        return screenRepository
    }

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting is
     * dropped and not delivered later.
     */
    private val _uiEvent: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val uiEvent = _uiEvent

    /**
     * Currently has one case; its message is the text produced by toErrorMessage.
     */
    sealed class UiEvent(val message: String) {
        class ShowError(message: String) : UiEvent(message)
    }
    /**
     * A null aiDataList means nothing has loaded yet. The criteriaDate of its last item is the
     * cursor for the next page. recoveringData and webSocketRecoverType record an action that is
     * re-run once the data websocket reconnects.
     */
    data class UiState(
        val userId: AccountId,
        val dataPageType: DataPageType,
        val aiDataList: List<AIData>?,
        val isListRefreshing: Boolean,
        val isListPaging: Boolean,
        val canFetchNext: Boolean,
        val isWebSocketRecovering: Boolean,
        val webSocketRecoverType: WebSocketRecoverType?,
        val recoveringData: AIData?,
        val isAutoPlay: Boolean,
        val playingVoiceData: AIData?,
        val currentData: AIData?,
    )

    /**
     * Both properties are set to the same MutableState object, so writing through either one
     * updates the single state that the UI reads.
     */
    val mutableUiState: MutableState<UiState>
    val uiState: MutableState<UiState>

    /**
     * The collection started by the latest loadData call; a refresh cancels it if it is still
     * active.
     */
    private var fetchJob: Job? = null

    /**
     * If "user_id" or "type" is missing, init throws AppException("not_found"), and an unknown
     * type name makes valueOf throw. The state must be assigned before any flow starts or the
     * screen getter is read, because all of them read uiState. The playing-voice chain runs its
     * upstream and the ObservePlayingVoiceCoroutine step on IO, then matches voice.id against
     * dataId.value; when no item matches, playingVoiceData becomes null.
     */
    init {
        val userId = savedStateHandle.get<String>("user_id")
        val typeStr = savedStateHandle.get<String>("type")
        AppLog.d("DataListViewModel init. userId = $userId pageType = $typeStr")
        if (userId == null) {
            throw AirFriendException.AppException("not_found", null)
        }

        val userIdTyped = AccountId(userId)
        val dataPageType = DataPageType.valueOf(typeStr ?: throw AirFriendException.AppException("not_found", null))

        val initialUiState = UiState(
            userId = userIdTyped,
            dataPageType = dataPageType,
            aiDataList = null,
            isListRefreshing = false,
            isListPaging = false,
            canFetchNext = false,
            isWebSocketRecovering = false,
            webSocketRecoverType = null,
            recoveringData = null,
            isAutoPlay = false,
            playingVoiceData = null,
            currentData = null
        )
        mutableUiState = mutableStateOf(initialUiState)
        uiState = mutableUiState

        // Nothing downstream uses the items this flow emits; it is launched only so it runs for as
        // long as viewModelScope does.
        flow<AIData> { ListenIncomeVoiceDataFlow(true, observeIncomeVoiceDataUseCase, null)(this) }.launchIn(viewModelScope)

        // The playing voice is handled on the IO dispatcher before the state update
        observePlayingVoiceUseCase.voiceFlowFor(null, VoiceSourceType.data)
            .onEach(ObservePlayingVoiceCoroutine(this))
            .flowOn(Dispatchers.IO)
            .onEach { voice ->
                mutableUiState.value = uiState.value.copy(playingVoiceData = uiState.value.aiDataList?.firstOrNull { it.dataId.value == voice.id })
            }
            .onEach { PlayingVoiceObserver(this)(it) }
            .launchIn(viewModelScope)

        // The connection value itself is ignored. An emission gets through only while a recover
        // type is pending, so reconnects with nothing pending do nothing.
        BooleanFilterFlow(getWebSocketStateUseCase.observeConnection(WebSocketType.DATA)).mapNotNull { uiState.value.webSocketRecoverType }
            .onEach { recoverType ->
                // 再接続したら、待っていた処理をやり直す
                val recoveringData = uiState.value.recoveringData
                // The pending data is read first and the recovery fields are cleared before the
                // retry, so a retry that records a new recovery is not wiped out afterwards.
                mutableUiState.value = uiState.value.copy(isWebSocketRecovering = false, webSocketRecoverType = null, recoveringData = null)
                // Only a voice recovery with saved data is retried, and it always passes false as
                // the second argument.
                if (recoveringData != null && recoverType == WebSocketRecoverType.voice) {
                    toggleLike(recoveringData, false)
                }
            }
            .launchIn(viewModelScope)

        // The first load is a refresh, so its cursor is the current time.
        loadData(isRefresh = true)

        // Every emission of the auto-play flag overwrites isAutoPlay.
        getAutoPlayFlagUseCase().onEach { mutableUiState.value = uiState.value.copy(isAutoPlay = it) }.launchIn(viewModelScope)

        // Analytics
        analyticsManager.track(AnalyticsEvent(screen))
    }

    /**
     * A delete removes items by id, while an update replaces items matching dataId.value. An
     * update with no matching item leaves the list as it is, and a null list stays null.
     */
    override fun onDataUpdated(aiData: AIData, isDeleteData: Boolean) {
        mutableUiState.value = uiState.value.copy(
            aiDataList = if (isDeleteData) {
                uiState.value.aiDataList?.filterNot { it.id == aiData.id }
            } else {
                uiState.value.aiDataList?.map { if (it.dataId.value == aiData.dataId.value) aiData else it }
            }
        )
    }

    /**
     * A refresh always runs and does not check canFetchNext. Paging is skipped while any load is
     * running or after the last page. The cursor comes from the last item: with 20 items whose
     * last criteriaDate is T, the next page is requested with T. With an empty or null list, the
     * current time is used instead.
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            // Cancel previous data load
            val job = fetchJob
            if (job != null && job.isActive) {
                // Cancelling with a null cause uses the default CancellationException, so the old
                // result cannot overwrite the new one.
                fetchJob?.cancel(null)
            }
        } else {
            // Skip if already loading
            if (uiState.value.isListRefreshing || uiState.value.isListPaging) {
                return
            }
            if (!uiState.value.canFetchNext) {
                return
            }
        }
        val criteriaDate = if (isRefresh) {
            Date()
        } else {
            uiState.value.aiDataList?.lastOrNull()?.criteriaDate ?: Date()
        }

        // The Comment page has no fetch here, so its list stays null and its flags stay unchanged.
        val fetchDataFlow = when (uiState.value.dataPageType) {
            DataPageType.UserCreation -> {
                fetchTeacherDataUseCase(uiState.value.userId, criteriaDate)
            }
            DataPageType.Liked -> {
                fetchUserCharactersUseCase(uiState.value.userId, criteriaDate)
            }
            DataPageType.Comment -> {
                null
            }
        }

        // Loading sets only the flag for the current mode. Failure clears both flags and sets
        // canFetchNext to false, which stops paging until the next refresh.
        val collector: suspend (Resource<List<AIData>>) -> Unit = { result ->
            if (result is Resource.Loading) {
                mutableUiState.value = uiState.value.copy(
                    isListPaging = !isRefresh,
                    isListRefreshing = isRefresh
                )
            } else if (result is Resource.Success) {
                if (isRefresh) {
                    val resultList = result.data
                    // A refresh that returns 0 items turns paging off; any non-empty result allows
                    // one more page request.
                    val canFetchNext = resultList.isNotEmpty()
                    mutableUiState.value = uiState.value.copy(
                        aiDataList = result.data,
                        canFetchNext = canFetchNext,
                        isListRefreshing = false,
                        isListPaging = false
                    )
                } else {
                    // mergeModels returns a pair: first is the combined list and second is the new
                    // canFetchNext value.
                    val list = mergeModels(
                        uiState.value.aiDataList,
                        result.data,
                    )
                    mutableUiState.value = uiState.value.copy(
                        isListRefreshing = false,
                        isListPaging = false,
                        canFetchNext = list.second,
                        aiDataList = list.first,
                    )
                }
            } else if (result is Resource.Failure) {
                mutableUiState.value = uiState.value.copy(
                    isListRefreshing = false,
                    isListPaging = false,
                    canFetchNext = false,
                )
                // The error is sent only when toErrorMessage returns text, and emit suspends this
                // collector until subscribers take it.
                toErrorMessage(result.throwable)?.let {
                    _uiEvent.emit(UiEvent.ShowError(it))
                }
            }
        }
        // Storing the job is what lets a later refresh cancel this collection.
        fetchJob = if (fetchDataFlow != null) {
            fetchDataFlow.onEach(collector).launchIn(viewModelScope)
        } else {
            null
        }
    }

    /**
     * Each call starts its own coroutine and keeps no Job, so refreshes never cancel it. Every
     * result of fetchDataVoiceUseCase is passed to LoadVoiceCoroutine along with this ViewModel.
     */
    fun toggleLike(data: AIData, liked: Boolean) {
        viewModelScope.launch {
            fetchDataVoiceUseCase(data.dataId, liked).collect { LoadVoiceCoroutine(data, liked, this@DataListViewModel)(it) }
        }
    }

    /** データにいいねし、一覧に反映する。 */
    fun likeData(data: AIData) {
        // Exceptions from LikeDataFlow go to LikeDataErrorHandler; only Success results reach
        // onDataUpdated, which replaces the item by dataId.
        flow { LikeDataFlow(likeDataUseCase, data).invoke(this) }
            .catch { LikeDataErrorHandler(likeDataUseCase).invoke(this, it) }
            .onEach { if (it is Resource.Success) onDataUpdated(it.data, false) }
            .launchIn(viewModelScope)
    }

    /** データのボイスを鳴らす (鳴らしているデータなら止める)。 */
    fun playAIData(data: AIData?, isAutoPlay: Boolean) = playVoiceData(data, isAutoPlay)

    /**
     * Tapping the playing item stops it; tapping any other item marks it as playing and starts
     * loading its voice. Two null ids count as equal, so a null request with nothing playing just
     * clears the state and stops nothing.
     */
    fun playVoiceData(data: AIData?, isAutoPlay: Boolean) {
        AppLog.d("#$$#  playAIData. equal = ${uiState.value.playingVoiceData?.dataId == data?.dataId} playingVoiceMessage = ${uiState.value.playingVoiceData?.dataId} message = ${data?.dataId}")
        if (uiState.value.playingVoiceData?.dataId == data?.dataId) {
            // This checks the playing copy's isVoiceLoading, and clears the same flag on the
            // matching list item so its loading indicator goes away.
            if (uiState.value.playingVoiceData?.isVoiceLoading == true) {
                mutableUiState.value = uiState.value.copy(
                    playingVoiceData = null,
                    aiDataList = uiState.value.aiDataList?.map {
                        if (it.dataId.value == data?.dataId?.value) {
                            it.copy(isVoiceLoading = false)
                        } else {
                            it
                        }
                    }
                )
            } else {
                mutableUiState.value = uiState.value.copy(playingVoiceData = null)
            }
            data?.dataId?.value?.let {
                // The player is stopped by the string value of the dataId.
                voicePlayer.stop(it)
            }
        } else {
            // The item is marked as playing before its voice loads, so a second tap during the
            // load takes the stop branch. The item that was playing before is not stopped here.
            mutableUiState.value = uiState.value.copy(playingVoiceData = data)
            if (data != null) {
                toggleLike(data, isAutoPlay)
            }
        }
    }

    /**
     * Computed from the current page type each time it is read; init reads it once to send the
     * screen analytics event.
     */
    override val screen: AnalyticsEvent.AnalyticsEventName
        get() { return when (uiState.value.dataPageType) {
            DataPageType.UserCreation -> AnalyticsEvent.AnalyticsEventName.activity_user_data
            DataPageType.Liked -> AnalyticsEvent.AnalyticsEventName.activity_liked_data
            DataPageType.Comment -> AnalyticsEvent.AnalyticsEventName.activity_user_comments
        }
    }
}
