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
import common.mergeModels
import chatconnection.ConnectionChecker
import datalist.ui.BooleanFilterFlow
import datalist.IncomeVoiceCollector
import datalist.ui.MapNotNullFlow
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
import flowtools.FlowRunner
import flows.CollectFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import flows.SharedFlowFactory
import app.domain.group.FetchGroupCandidateMemberListUseCase
import jobs.CoroutineDispatchers
import kotlinx.coroutines.Job
import logging.AppLog
import app.usecase.message.CommonRepositoryUseCase
import app.usecase.message.CommonUseCase
import app.usecase.message.PlayingVoiceUseCase
import app.usecase.report.SendReportUseCase
import resource.Resource
import scopes.ViewModelScopeProvider
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.authenticated.ComposeStateFactory
import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider
import viewer.DataPageType
import websocket.WebSocketRecoverType
import java.util.Date

class DataListViewModel(
    analyticsManager: AnalyticsManager,
    voicePlayer: AudioVoicePlayer,
    private val fetchTeacherDataUseCase: FetchTeacherDataUseCase,
    private val fetchUserCharactersUseCase: FetchLikeDataUseCase,
    private val fetchDataVoiceUseCase: FetchDataVoiceUseCase,
    private val updateAutoPlayFlagUseCase: CommonRepositoryUseCase,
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

    override fun getScreenViewRepository(): ScreenViewRepository {
        return screenRepository
    }

    private val _uiEvent: MutableSharedFlow<UiEvent> = SharedFlowFactory.create()
    val uiEvent = _uiEvent

    sealed class UiEvent(val message: String) {
        class ShowError(message: String) : UiEvent(message)
    }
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

    private val mutableUiState: MutableStateFlow<UiState>
    val uiState: MutableStateFlow<UiState>

    private var fetchJob: Job? = null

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
        mutableUiState = ComposeStateFactory.createState(initialUiState)
        uiState = mutableUiState

        FlowRunner.launch(
            CollectFlow(IncomeVoiceCollector(2), observeIncomeVoiceDataUseCase(true)),
            ViewModelScopeProvider.get(this)
        )

        // The playing voice is handled on the IO dispatcher before the state update
        FlowRunner.launch(
            CollectFlow(
                PlayingVoiceStateUpdater(this),
                FlowRunner.runOn(
                    CollectFlow(PlayingVoiceHandler(this), observePlayingVoiceUseCase.invoke(null, VoiceSourceType.data)),
                    CoroutineDispatchers.io
                )
            ),
            ViewModelScopeProvider.get(this)
        )

        FlowRunner.launch(
            CollectFlow(
                WebSocketStateUpdater(this),
                MapNotNullFlow(BooleanFilterFlow(getWebSocketStateUseCase.observeConnection(WebSocketType.DATA)), this)
            ),
            ViewModelScopeProvider.get(this)
        )

        loadData(isRefresh = true)

        FlowRunner.launch(
            CollectFlow(AutoPlayFlagUpdater(this), getAutoPlayFlagUseCase()),
            ViewModelScopeProvider.get(this)
        )

        // Analytics
        analyticsManager.track(AnalyticsEvent(getScreen()))
    }

    override fun onDataUpdated(aiData: AIData, isDeleteData: Boolean) {
        mutableUiState.value = uiState.value.copy(
            aiDataList = if (isDeleteData) {
                uiState.value.aiDataList?.filterNot { it.id == aiData.id }
            } else {
                uiState.value.aiDataList?.map { if (it.dataId.value == aiData.dataId.value) aiData else it }
            }
        )
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            // Cancel previous data load
            val job = fetchJob
            if (job != null && job.isActive()) {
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

        val collector: suspend (Resource<List<AIData>>) -> Unit = { result ->
            if (result is Resource.Loading) {
                mutableUiState.value = uiState.value.copy(
                    isListPaging = !isRefresh,
                    isListRefreshing = isRefresh
                )
            } else if (result is Resource.Success) {
                if (isRefresh) {
                    val resultList = result.data
                    val canFetchNext = resultList.isNotEmpty()
                    mutableUiState.value = uiState.value.copy(
                        aiDataList = result.data,
                        canFetchNext = canFetchNext,
                        isListRefreshing = false,
                        isListPaging = false
                    )
                } else {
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
                getErrorMessage(result.throwable)?.let {
                    _uiEvent.emit(UiEvent.ShowError(it))
                }
            }
        }
        fetchJob = if (fetchDataFlow != null) {
            FlowRunner.launch(CollectFlow(collector, fetchDataFlow), ViewModelScopeProvider.get(this))
        } else {
            null
        }
    }

    fun toggleLike(data: AIData, liked: Boolean) {
        FlowRunner.launch(
            CollectFlow(LoadVoiceCoroutine(data, liked, this), fetchDataVoiceUseCase(data.dataId, liked)),
            ViewModelScopeProvider.get(this)
        )
    }

    fun playVoiceData(data: AIData?, isAutoPlay: Boolean) {
        AppLog.d("#$$#  playAIData. equal = ${uiState.value.playingVoiceData?.dataId == data?.dataId} playingVoiceMessage = ${uiState.value.playingVoiceData?.dataId} message = ${data?.dataId}")
        if (uiState.value.playingVoiceData?.dataId == data?.dataId) {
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
                voicePlayer.stopPlaying(it)
            }
        } else {
            mutableUiState.value = uiState.value.copy(playingVoiceData = data)
            if (data != null) {
                toggleLike(data, isAutoPlay)
            }
        }
    }

    override fun getScreen(): AnalyticsEvent.AnalyticsEventName {
        return when (uiState.value.dataPageType) {
            DataPageType.UserCreation -> AnalyticsEvent.AnalyticsEventName.activity_user_data
            DataPageType.Liked -> AnalyticsEvent.AnalyticsEventName.activity_liked_data
            DataPageType.Comment -> AnalyticsEvent.AnalyticsEventName.activity_user_comments
        }
    }
}
