/*
 * Drives the voice-settings screen through a single Compose state snapshot (UiState), which every
 * operation replaces with a copy, and through a shared flow of one-off events that carries error
 * messages. Public calls first pick a mode (recommend, followers, recorded or uploaded voice).
 * They then launch use-case flows in viewModelScope, and each Loading, Success or Failure result
 * flips progress flags or fills a candidate list. Recommended and recorded or uploaded candidates
 * do not come back through the request flows. They arrive through the repository's
 * recommended-voice stream observed in init, which routes them by the current mode. When a request
 * fails with a WebSocket error, the current mode is saved so the recovery stream collected in init
 * can repeat the same request from the saved account fields.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import exception.AirFriendException
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.WebSocketType
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice
import ai.gartetra.gartetra.domain.model.voice.FollowingVoice
import ai.gartetra.gartetra.domain.model.voice.Voice

import android.app.Application
import android.net.Uri

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import java.io.File

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber
import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import app.privacy.ApiErrorMessages
import app.usecase.user.UserFlowProvider
import app.voice.DecideVoiceUseCase
import app.voice.DeleteVoiceUseCase
import app.voice.GetFollowingVoicesUseCase
import app.voice.GetRecommendationVoicesUseCase
import app.voice.GetVoiceUseCase
import app.voice.UploadVoiceUseCase
import app.voice.VoiceRepositoryUseCase
import app.voice.config.AudioPlayer
import app.voice.config.AudioRecorder
import chatconnection.ConnectionChecker
import resource.Resource
import app.voice.getVoice
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.AccountInfo
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.StartMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * A [BaseVoiceViewModel] of the voice configuration.
 */
@HiltViewModel
class VoiceConfigurationViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val getVoiceUseCase: GetVoiceUseCase,
    observeRecommendVoiceList: VoiceRepositoryUseCase,
    voicePlayer: AudioPlayer,
    voiceRecorder: AudioRecorder,
    userFlowProvider: UserFlowProvider,
    decideVoiceUseCase: DecideVoiceUseCase,
    deleteVoiceUseCase: DeleteVoiceUseCase,
    uploadVoiceUseCase: UploadVoiceUseCase,
    getRecommendationVoicesUseCase: GetRecommendationVoicesUseCase,
    getFollowingVoicesUseCase: GetFollowingVoicesUseCase,
    getWebSocketStateUseCase: ConnectionChecker,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseVoiceViewModel(
    analyticsManager = analyticsManager,
    observeRecommendVoiceList = observeRecommendVoiceList,
    voicePlayer = voicePlayer,
    voiceRecorder = voiceRecorder,
    userFlowProvider = userFlowProvider,
    decideVoiceUseCase = decideVoiceUseCase,
    deleteVoiceUseCase = deleteVoiceUseCase,
    uploadVoiceUseCase = uploadVoiceUseCase,
    getRecommendationVoicesUseCase = getRecommendationVoicesUseCase,
    getFollowingVoicesUseCase = getFollowingVoicesUseCase,
    getWebSocketStateUseCase = getWebSocketStateUseCase,
    errorMessageGenerator = errorMessageGenerator,
    application = application,
) {
    /**
     * Immutable snapshot of the screen, changed only through copy, so any field not named in a
     * copy keeps its value. isBottomState is true once a non-root mode starts and false after a
     * reset. The account fields and recoveringFile are kept so requests can be repeated later.
     * pagingId comes from the second element of a following-voices result and is sent back for the
     * next page. totalStep and currentStep both return to their defaults, 8 and 0, on reset.
     */
    data class UiState(
        // Maintain the display state in this screen.
        val voiceConfigurationType: StartMode = StartMode.ROOT,
        val isBottomState: Boolean = false,
        // Selected by the user as the voice to be used by the Assistant.
        val currentVoice: CurrentVoice? = null,
        // Whether the current voice is being loaded.
        val isProgress: Boolean = false,
        val isLoadingCandidates: Boolean = false,
        val isRecording: Boolean = false,
        val isRecordProgress: Boolean = false,
        val isRecordWaiting: Boolean = false,
        val selectedCandidate: Voice? = null,
        val selectedUploadUri: Uri? = null,
        // List of candidates.
        val candidateVoices: List<Voice>? = null,
        val totalStep: Int = 8,
        // The current step in the recommended voice candidate search.
        val currentStep: Int = 0,
        // Recommended voices.
        val recommendVoices: List<Voice>? = null,
        val isRecommendProgress: Boolean = false,
        val isRecommendWaiting: Boolean = false,
        // Selected voice among the following voices.
        val followingSelectedCandidate: FollowingVoice? = null,
        // List of voices of the followings.
        val followingsVoices: List<FollowingVoice>? = null,
        val pagingId: String? = null,
        val canFetchFollowingNext: Boolean = false,
        val isFollowingProgress: Boolean = false,
        // Whether a further page of followings is loading.
        val isFollowerPaging: Boolean = false,
        val webSocketRecoveringType: StartMode? = null,
        val accountId: AccountId? = null,
        val accountType: AccountType? = null,
        val accountLanguage: AccountLanguage? = null,
        val recoveringFile: File? = null,
    )

    /**
     * One-off events for the screen; label holds the text shown for a MessageEvent and is null for
     * a VoiceEvent.
     */
    sealed class UiEvent(val label: String?) {
        class MessageEvent(label: String?) : UiEvent(label)
        class VoiceEvent(val voice: Voice) : UiEvent(null)
    }

    /**
     * Failed requests emit their error text here; uiEvent exposes this same mutable instance
     * rather than a read-only view.
     */
    internal val events = MutableSharedFlow<UiEvent>()
    val uiEvent = events

    /**
     * Compose state read by the screen; each handler reads uiState.value and writes back a new
     * copy, so updates that follow each other build on the copy written just before.
     */
    internal val _uiState = mutableStateOf(UiState())
    val uiState = _uiState

    /**
     * Holds the latest following-voices collection so that a reset can cancel one still in flight,
     * which keeps an older page from landing after the fresh first page.
     */
    private var followingVoiceJob: Job? = null

    init {
        // Logged once per ViewModel instance, when it is created.
        analyticsManager.logEvent(analyticsEvent = AnalyticsEvent(name = AnalyticsEventName.settings_voice))
        // Repeats the failed request after the connection recovers: for each mode emitted, it
        // clears the pending marker and then re-issues the matching request using the account
        // fields and file saved in the state.
        RecoveringTypeFlow(
            FilteredConnectionFlow(getWebSocketStateUseCase.observeConnection(type = WebSocketType.WS), this),
            this,
        ).onEach {
            // Cleared before the retry, so a WebSocket error during the retry can set it again.
            _uiState.value = uiState.value.copy(
                webSocketRecoveringType = null,
            )
            // ROOT, and any mode not listed here, causes no retry.
            when {
                // Ordinals 1 and 2 are the types declared right after ROOT (this screen's SIMILAR and UPLOAD); recovering them retries the upload.
                it == StartMode.SIMILAR || it == StartMode.UPLOAD -> {
                    // Retries using recoveringFile. For a URI upload that field is null, so
                    // executeUpload falls back to the selectedUploadUri still held in the state.
                    executeUpload(
                        inputAccountId = uiState.value.accountId,
                        inputAccountType = uiState.value.accountType,
                        inputAccountLanguage = uiState.value.accountLanguage,
                        inputFile = uiState.value.recoveringFile,
                    )
                }

                it == StartMode.RECOMMEND -> {
                    // Requests currentStep + 1, which is the same step that failed, because
                    // currentStep only advances when results arrive.
                    fetchNextRecommendationStep(
                        uiState.value.accountId,
                        uiState.value.accountType,
                        uiState.value.accountLanguage,
                    )
                }

                it == StartMode.FOLLOWERS -> {
                    // Restarts paging from the first page, because the failure branch has already
                    // cleared pagingId.
                    getFollowingVoice(
                        isReset = true,
                        accountId = uiState.value.accountId,
                        accountType = uiState.value.accountType,
                        accountLanguage = uiState.value.accountLanguage,
                    )
                }
            }
        }.launchIn(scope = viewModelScope)
        // Collect recommended voices
        observeRecommendVoiceList.voiceRepository.observeRecommendVoices()
            .onEach {
                Timber.d("observeRecommendVoiceList. it = $it")
                // Ordinal 1 is the type declared right after ROOT (the recorded or uploaded voice: SIMILAR, UPLOAD).
                when (uiState.value.voiceConfigurationType) {
                    // Recorded or uploaded voices become candidateVoices, and this ends the
                    // waiting state that executeUpload's Success set.
                    StartMode.SIMILAR, StartMode.UPLOAD -> {
                        _uiState.value = uiState.value.copy(
                            isRecordProgress = false,
                            isRecordWaiting = false,
                            candidateVoices = it,
                        )
                    }

                    else -> {
                        // In any other mode an emission counts as the next recommendation step.
                        // currentStep is capped at totalStep: with totalStep 8, a step of 7
                        // becomes 8 and a step of 8 stays 8.
                        _uiState.value = uiState.value.copy(
                            currentStep = min(
                                uiState.value.currentStep + 1, uiState.value.totalStep
                            ),
                            recommendVoices = it,
                            isRecommendProgress = false,
                            isRecommendWaiting = false,
                        )
                    }
                }
            }.launchIn(scope = viewModelScope)
    }

    // Requests the next step of recommended voices.
    private fun fetchNextRecommendationStep(
        accountId: AccountId?,
        accountType: AccountType?,
        accountLanguage: AccountLanguage?,
    ) {
        // The step is derived from the state, not from the caller: with currentStep 0 it asks for
        // step 1, and after one delivered list (currentStep 1) it asks for step 2.
        getRecommendationVoice(
            step = uiState.value.currentStep + 1,
            accountLanguage = accountLanguage,
            accountId = accountId,
            accountType = accountType,
            voiceSpeakerId = null,
        )
    }

    // Returns to the root configuration.
    fun showRoot() {
        _uiState.value = uiState.value.copy(
            voiceConfigurationType = StartMode.ROOT
        )
        // resetCandidates keeps currentVoice and the account fields, so going back to root does
        // not drop the loaded voice.
        resetCandidates()
    }

    /**
     * Start voice setup after determining the type of voice setup.
     * @param accountId ID of assistant of the target voice to be set
     * @param accountType type of the target assistant to set the voice
     * @param accountLanguage assistant language to find the recommended voice
     * @param voiceConfigurationType type of voice setting to be set
     */
    fun startVoiceConfiguration(
        accountId: AccountId,
        accountType: AccountType,
        accountLanguage: AccountLanguage?,
        voiceConfigurationType: StartMode,
    ) {
        when (voiceConfigurationType) {
            // ROOT only clears the candidates and leaves voiceConfigurationType unchanged;
            // showRoot is the call that also switches the mode.
            StartMode.ROOT -> {
                resetCandidates()
            }

            StartMode.RECOMMEND -> {
                // The account fields are stored so that the recovery handler and the next-step
                // request can reuse them.
                _uiState.value = uiState.value.copy(
                    voiceConfigurationType = StartMode.RECOMMEND,
                    isBottomState = true,
                    accountId = accountId,
                    accountType = accountType,
                    accountLanguage = accountLanguage,
                )
                // Fetches only on first entry; re-entering RECOMMEND keeps the list and step
                // already loaded until resetCandidates clears them.
                if (uiState.value.recommendVoices == null) {
                    fetchNextRecommendationStep(accountId, accountType, accountLanguage)
                }
            }

            StartMode.FOLLOWERS -> {
                _uiState.value = uiState.value.copy(
                    voiceConfigurationType = StartMode.FOLLOWERS,
                    isBottomState = true,
                    accountId = accountId,
                    accountType = accountType,
                    accountLanguage = accountLanguage,
                )
                // As with RECOMMEND, the first page loads only when no following list is held yet.
                if (uiState.value.followingsVoices == null) getFollowingVoice(isReset = true, accountId = accountId, accountType = accountType, accountLanguage = accountLanguage)
            }

            else -> {
                // The remaining modes, such as recording or upload, only switch the screen here;
                // the actual work starts later from controlRecording or executeUpload.
                _uiState.value = uiState.value.copy(
                    voiceConfigurationType = voiceConfigurationType,
                    isBottomState = true,
                    accountId = accountId,
                    accountType = accountType,
                    accountLanguage = accountLanguage,
                )
            }
        }
    }

    /**
     * Controlling the voice recording process.
     * @param accountInfo account of the target voice to be set
     * @param isStart whether to start recording
     */
    fun controlRecording(
        accountInfo: AccountInfo,
        isStart: Boolean,
    ) {
        Timber.d("controlRecording. isStart = $isStart")
        // Recording runs on the IO dispatcher in viewModelScope, while isRecording is set
        // immediately on the calling thread without waiting for the recorder.
        viewModelScope.launch(Dispatchers.IO, block = RecordingController(isStart, this, accountInfo))
        _uiState.value = uiState.value.copy(isRecording = isStart)
    }

    /**
     * Decides the voice to use for the account.
     */
    fun decideVoice(step: Int, accountId: AccountId, accountType: AccountType, method: VoiceSettingMethod, sourceAccountId: AccountId?, sourceAccountType: AccountType?) {
        // Each result of the decision flow is handled by VoiceDecisionFlow and collected in
        // viewModelScope; nothing here checks whether a decision is already running.
        decideVoiceUseCase(step, accountId, accountType, method, sourceAccountId, sourceAccountType)
            .onEach(VoiceDecisionFlow(method, this, accountId, accountType))
            .launchIn(scope = viewModelScope)
    }

    /**
     * 選んだ声 [speakerId] を [settingMethod] でアカウントの声に決める ([decideVoice] と同じ)。
     * フォロー中のアカウントの声なら、その持ち主を [sourceAccountId] / [sourceAccountType] に渡す。
     */
    fun applyVoice(speakerId: Int, accountId: AccountId, accountType: AccountType, settingMethod: VoiceSettingMethod, sourceAccountId: AccountId?, sourceAccountType: AccountType?) =
        decideVoice(speakerId, accountId, accountType, settingMethod, sourceAccountId, sourceAccountType)

    /**
     * Executes the voice upload process.
     * @param inputAccountId Assistant ID of the target voice to be set
     * @param inputAccountType target assistant type for voice setting
     * @param inputAccountLanguage assistant language to find recommended voices
     * @param inputFile uploaded file
     */
    fun executeUpload(inputAccountId: AccountId? = null, inputAccountType: AccountType? = null, inputAccountLanguage: AccountLanguage? = null, inputFile: File? = null) {
        Timber.d("executeUpload. file = $inputFile uri = ${uiState.value.selectedUploadUri}")
        // If either the account id or the account type is missing, nothing is uploaded and the
        // state stays unchanged.
        val accountId = inputAccountId ?: return
        val accountType = inputAccountType ?: return
        // A file takes precedence over a selected URI; with neither, future is null and the call
        // ends without a request.
        val future = when {
            inputFile != null -> {
                uploadVoiceUseCase.uploadFile(
                    accountId = accountId,
                    accountType = accountType,
                    language = inputAccountLanguage,
                    file = inputFile,
                )
            }

            uiState.value.selectedUploadUri != null -> {
                uploadVoiceUseCase.uploadFromUri(
                    accountId = accountId,
                    accountType = accountType,
                    language = inputAccountLanguage,
                    uri = uiState.value.selectedUploadUri!!,
                )
            }

            else -> null
        }
        // Returns while an earlier upload still reports progress, so results from only one upload
        // at a time drive the record flags.
        if (uiState.value.isRecordProgress) return
        future?.onEach {
            Timber.d("executeUpload. future = $it")
            when (it) {
                is Resource.Loading -> {
                    _uiState.value = uiState.value.copy(isRecordProgress = true)
                }

                is Resource.Success -> {
                    // Success only means the upload finished. isRecordWaiting stays true until the
                    // recommended-voice stream in init delivers the candidates and clears it.
                    _uiState.value = uiState.value.copy(
                        isRecordProgress = false,
                        isRecordWaiting = true,
                    )
                }

                is Resource.Failure -> {
                    _uiState.value = uiState.value.copy(isRecordProgress = false)
                    // Saves the current mode and the file so the recovery handler in init can call
                    // executeUpload again.
                    if (it.throwable is AirFriendException.WebSocketError) {
                        _uiState.value = uiState.value.copy(
                            webSocketRecoveringType = uiState.value.voiceConfigurationType,
                            recoveringFile = inputFile,
                        )
                    }
                }
            }
        }?.launchIn(scope = viewModelScope)
    }

    /**
     * Acquire a list of followers' voices and update a set of UI control values.
     * @param accountId Assistant ID of the target to get following voices
     * @param accountType target assistant type for acquiring following voice
     * @param accountLanguage assistant language of the target
     * @param isReset whether to restart paging from the first page
     */
    fun getFollowingVoice(isReset: Boolean, accountId: AccountId? = null, accountType: AccountType? = null, accountLanguage: AccountLanguage? = null) {
        // A missing account id or account type makes the call do nothing.
        val accountId = accountId ?: return
        val accountType = accountType ?: return
        if (isReset) {
            // A reset cancels any active load and goes ahead even while a page is loading.
            followingVoiceJob?.takeIf { it.isActive }?.cancel()
        } else {
            // Next-page loads are dropped while any load is running or after the last page, so
            // repeated scroll triggers do not request the same page twice.
            if (uiState.value.isFollowingProgress || uiState.value.isFollowerPaging) return
            if (!uiState.value.canFetchFollowingNext) return
        }
        // A reset sends no paging id, which starts from the first page; otherwise the id from the
        // previous success continues the paging.
        followingVoiceJob = getFollowingVoicesUseCase(
            accountId = accountId,
            accountType = accountType,
            accountLanguage = accountLanguage,
            inputPagingId = if (isReset) null else uiState.value.pagingId,
        ).onEach {
            Timber.d("fetchFollowingVoice. it = $it")
            when (it) {
                is Resource.Loading -> {
                    // Loading marks a full reload with isFollowingProgress and a next page with
                    // isFollowerPaging, so each case can show its own indicator.
                    _uiState.value = uiState.value.copy(
                        isFollowingProgress = isReset,
                        isFollowerPaging = !isReset,
                    )
                }

                is Resource.Success -> {
                    // フォロー中のアカウントのうち、声を持つものだけを候補にする
                    val followingVoices = it.data.first.mapNotNull { account ->
                        FollowingVoice(account.voiceSpeakerId ?: return@mapNotNull null, account.fileUrl.orEmpty(), account.name, account.iconUrl, account.id, account.type)
                    }
                    // Preselects the following voice whose speakerId equals the current voice's;
                    // when none matches, or no voice is loaded, the previous selection stays.
                    val newCandidate = followingVoices.firstOrNull { suc -> uiState.value.currentVoice?.let { cur -> suc.speakerId == cur.speakerId } == true }
                    // A reset replaces the list. canFetchFollowingNext follows the raw page, not
                    // the filtered list: a page of 20 accounts with 3 voices adds 3 entries and
                    // still allows another page, while an empty page stops paging.
                    if (isReset) {
                        _uiState.value = uiState.value.copy(
                            followingSelectedCandidate = newCandidate ?: uiState.value.followingSelectedCandidate,
                            followingsVoices = followingVoices,
                            pagingId = it.data.second,
                            canFetchFollowingNext = it.data.first.isNotEmpty(),
                            isFollowingProgress = false,
                            isFollowerPaging = false,
                        )
                    } else {
                        // Appends to a fresh mutable copy, so the list held by the previous state
                        // is left unchanged.
                        _uiState.value = uiState.value.copy(
                            followingSelectedCandidate = newCandidate ?: uiState.value.followingSelectedCandidate,
                            followingsVoices = (uiState.value.followingsVoices ?: emptyList()).toMutableList().also { list -> list.addAll(followingVoices) },
                            pagingId = it.data.second,
                            canFetchFollowingNext = it.data.first.isNotEmpty(),
                            isFollowingProgress = false,
                            isFollowerPaging = false,
                        )
                    }
                }

                is Resource.Failure -> {
                    // A failure clears the paging id and blocks further pages, so the next load
                    // has to be a reset.
                    _uiState.value = uiState.value.copy(
                        pagingId = null,
                        canFetchFollowingNext = false,
                        isFollowingProgress = false,
                        isFollowerPaging = false,
                    )
                    // A message is emitted only when errorMessage returns text for this error.
                    errorMessage(it.throwable)?.let { message ->
                        events.emit(
                            UiEvent.MessageEvent(
                                label = message
                            )
                        )
                    }
                    // Marks the mode for a retry; the recovery handler then reloads from the first
                    // page.
                    if (it.throwable is AirFriendException.WebSocketError) {
                        _uiState.value = uiState.value.copy(webSocketRecoveringType = uiState.value.voiceConfigurationType)
                    }
                }
            }
        }.launchIn(scope = viewModelScope)
    }

    /**
     * Obtain candidates for recommended voices.
     * @param step information on how many steps you are on
     * @param accountLanguage linguistic information
     * @param accountId account id
     * @param accountType assistant type
     * @param voiceSpeakerId speaker id passed to the recommendation request
     */
    fun getRecommendationVoice(step: Int, accountLanguage: AccountLanguage?, accountId: AccountId?, accountType: AccountType?, voiceSpeakerId: Int?) {
        Timber.d("getRecommendationVoice. accountId = $accountId accountType = $accountType step = $step voiceSpeakerId = $voiceSpeakerId")
        // Returns without a request when the account id or the account type is missing.
        val accountId = accountId ?: return
        val accountType = accountType ?: return
        getRecommendationVoicesUseCase.observedRecommendationVoices(
            step = step,
            accountLanguage = accountLanguage,
            accountId = accountId,
            accountType = accountType,
            voiceSpeakerId = voiceSpeakerId,
        ).onEach {
            when (it) {
                is Resource.Loading -> {
                    // RECOMMEND uses its own progress flag. In the other modes the shared
                    // isProgress is raised only while no current voice is loaded.
                    when (uiState.value.voiceConfigurationType) {
                        StartMode.RECOMMEND -> {
                            _uiState.value =
                                uiState.value.copy(isRecommendProgress = true)
                        }

                        else -> {
                            if (uiState.value.currentVoice == null) {
                                _uiState.value = uiState.value.copy(
                                    isProgress = true
                                )
                            }
                        }
                    }
                }

                is Resource.Success -> {
                    when (uiState.value.voiceConfigurationType) {
                        StartMode.RECOMMEND -> {
                            // Success only ends the request. isRecommendWaiting stays true until
                            // the recommended-voice stream in init delivers the list and advances
                            // currentStep.
                            _uiState.value = uiState.value.copy(
                                isRecommendProgress = false,
                                isRecommendWaiting = true,
                                accountId = accountId,
                                accountType = accountType,
                                accountLanguage = accountLanguage,
                            )
                        }

                        else -> {
                            // The account fields are saved on success in every mode, so later
                            // retries and steps can reuse them.
                            _uiState.value = uiState.value.copy(
                                isProgress = false,
                                accountId = accountId,
                                accountType = accountType,
                                accountLanguage = accountLanguage,
                            )
                        }
                    }
                }

                is Resource.Failure -> {
                    // Only the progress flag for the current mode is lowered; currentStep is
                    // unchanged, so a retry asks for the same step.
                    when (uiState.value.voiceConfigurationType) {
                        StartMode.RECOMMEND -> {
                            _uiState.value = uiState.value.copy(isRecommendProgress = false)
                        }

                        else -> {
                            _uiState.value = uiState.value.copy(isProgress = false)
                        }
                    }

                    errorMessage(it.throwable)?.let { message ->
                        events.emit(
                            value = UiEvent.MessageEvent(
                                label = message
                            )
                        )
                    }
                    if (it.throwable is AirFriendException.WebSocketError) {
                        _uiState.value = uiState.value.copy(webSocketRecoveringType = uiState.value.voiceConfigurationType)
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    // Acquisition of the current voice.
    fun getVoice(isRefresh: Boolean, accountId: AccountId, accountType: AccountType) {
        // Without a refresh, the call is skipped while a load is running or once a voice is
        // loaded; isRefresh forces a new request.
        if (!isRefresh) {
            if (uiState.value.isProgress || (uiState.value.currentVoice != null)) return
        }
        getVoiceUseCase.getVoice(accountId, accountType)
            .onEach {
                when (it) {
                    is Resource.Loading -> {
                        _uiState.value = uiState.value.copy(isProgress = true)
                    }

                    is Resource.Success -> {
                        _uiState.value = uiState.value.copy(
                            currentVoice = it.data,
                            isProgress = false,
                        )
                    }

                    is Resource.Failure -> {
                        _uiState.value = uiState.value.copy(isProgress = false)
                        errorMessage(it.throwable)?.let { message ->
                            events.emit(
                                UiEvent.MessageEvent(
                                    label = message
                                )
                            )
                        }
                    }
                }
            }.launchIn(scope = viewModelScope)
    }

    // Process for resetting candidates
    private fun resetCandidates() {
        // Returns every candidate, selection, step and paging field to the UiState defaults
        // (totalStep 8, currentStep 0). The mode, currentVoice, the account fields, isProgress and
        // the recovery fields are kept.
        _uiState.value = uiState.value.copy(
            isBottomState = false,
            isLoadingCandidates = false,
            isRecording = false,
            isRecordProgress = false,
            isRecordWaiting = false,
            selectedCandidate = null,
            selectedUploadUri = null,
            candidateVoices = null,
            totalStep = 8,
            currentStep = 0,
            recommendVoices = null,
            isRecommendProgress = false,
            isRecommendWaiting = false,
            followingSelectedCandidate = null,
            followingsVoices = null,
            pagingId = null,
            canFetchFollowingNext = false,
            isFollowingProgress = false,
            isFollowerPaging = false,
        )
    }

    // Play the specified voice.
    fun playVoice(voice: Voice) {
        Timber.d("playVoice. fileUrl = ${voice.fileUrl}")
        voice.fileUrl.let {
            // The completion callback is empty, so no state tracks whether playback is running.
            voicePlayer.play(fileUrl = it) {}
        }
    }

    // Select the specified voice.
    fun selectVoice(voice: Voice?) {
        when (uiState.value.voiceConfigurationType) {
            StartMode.FOLLOWERS -> {
                // In FOLLOWERS mode, choosing the selected voice again clears it; in this mode the
                // argument is cast to FollowingVoice.
                if (uiState.value.followingSelectedCandidate == voice) {
                    _uiState.value = uiState.value.copy(followingSelectedCandidate = null)
                } else {
                    _uiState.value = uiState.value.copy(followingSelectedCandidate = voice as FollowingVoice)
                }
            }

            else -> {
                // The other modes always replace selectedCandidate with no toggle, and null clears
                // it.
                _uiState.value = uiState.value.copy(selectedCandidate = voice)
            }
        }
    }

    // Sets the URI of the file to upload.
    fun setUploadUri(uri: Uri?) {
        // executeUpload uses this URI only when no file is passed, and resetCandidates clears it.
        _uiState.value = uiState.value.copy(selectedUploadUri = uri)
    }

    // フォロー中のアカウントの声を選ぶ (もう一度選ぶと外す)。
    fun selectFollowingVoice(voice: FollowingVoice) {
        _uiState.value = uiState.value.copy(
            followingSelectedCandidate = if (uiState.value.followingSelectedCandidate == voice) null else voice
        )
    }

    // 設定中の声を削除する。
    fun deleteVoice(accountType: AccountType, accountId: AccountId) {
        // Ignored while isProgress is set, whether by a current-voice load, a delete or a
        // recommendation load outside RECOMMEND.
        if (uiState.value.isProgress) return
        deleteVoiceUseCase(accountId, accountType)
            .onEach {
                // On success currentVoice becomes null, so the next getVoice without refresh
                // fetches again.
                when (it) {
                    is Resource.Loading -> _uiState.value = uiState.value.copy(isProgress = true)
                    is Resource.Success -> _uiState.value = uiState.value.copy(isProgress = false, currentVoice = null)
                    is Resource.Failure -> {
                        _uiState.value = uiState.value.copy(isProgress = false)
                        errorMessage(it.throwable)?.let { message -> events.emit(UiEvent.MessageEvent(label = message)) }
                    }
                }
            }.launchIn(scope = viewModelScope)
    }
}
