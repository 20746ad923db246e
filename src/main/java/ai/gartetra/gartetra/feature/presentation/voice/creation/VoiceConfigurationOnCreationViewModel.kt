/*
 * Drives the voice-picking screen shown while an AI is being created. A single UiState held in
 * Compose state records which mode is open (root, recorded-voice candidates, recommendations,
 * followed accounts), plus the loading flags, lists and selection for each. Public methods switch
 * mode, record, upload, page and select, and each one writes a new copy of UiState. Results from
 * use-case flows and from the repository's recommendation stream come back through onEach
 * collectors launched in viewModelScope. When an upload fails with a WebSocketError, the mode and
 * file are stored, and the modes emitted by a collector built on the WS connection state replay
 * the pending work.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import exception.AirFriendException
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import ai.gartetra.gartetra.domain.model.WebSocketType
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.voice.FollowingVoice
import ai.gartetra.gartetra.domain.model.voice.Voice
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.AccountInfo
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.StartMode
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import android.net.Uri
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import app.voice.config2.SubmitVoiceConfigAction
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.voice.config.AudioPlayer
import app.voice.config.AudioRecorder
import chatconnection.ConnectionChecker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import app.privacy.ApiErrorMessages
import resource.Resource
import app.voice.DecideVoiceUseCase
import app.voice.DeleteVoiceUseCase
import app.voice.GetFollowingVoicesUseCase
import app.voice.GetRecommendationVoicesUseCase
import app.voice.UploadVoiceUseCase
import app.voice.VoiceRepositoryUseCase
import app.usecase.user.UserFlowProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Passes every injected dependency straight to BaseVoiceViewModel; the methods below reach
 * uploadVoiceUseCase, voicePlayer and the other use cases through base-class members, since these
 * constructor parameters are not declared as properties here.
 */
@HiltViewModel
class VoiceConfigurationOnCreationViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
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
    analyticsManager,
    observeRecommendVoiceList,
    voicePlayer,
    voiceRecorder,
    userFlowProvider,
    decideVoiceUseCase,
    deleteVoiceUseCase,
    uploadVoiceUseCase,
    getRecommendationVoicesUseCase,
    getFollowingVoicesUseCase,
    getWebSocketStateUseCase,
    errorMessageGenerator,
    application
) {

    /**
     * Immutable snapshot of the screen; every change replaces it with copy(), so a write built
     * from an older read would drop fields written in between. A null list means not yet loaded,
     * which changeVoiceConfigurationType checks to decide whether to fetch, and totalStep caps
     * currentStep.
     */
    data class UiState(
        /** 音声設定の画面設定 */
        val voiceConfigurationType: StartMode = StartMode.ROOT,
        val isBottomState: Boolean = false,
        /** ボイスの設定処理実行中かどうか */
        val isProgress: Boolean = false,

        /** 音声作成時の設定 */
        val isLoadingCandidates: Boolean = false,
        val isRecording: Boolean = false,
        val isRecordProgress: Boolean = false,
        val isRecordWaiting: Boolean = false,
        val selectedCandidate: Voice? = null,
        val selectedUploadUri: Uri? = null,
        val candidateVoices: List<Voice>? = null,

        /** おすすめ設定 */
        val totalStep: Int = 8,
        val currentStep: Int = 0,
        val targetLanguage: AccountLanguage? = null,
        val recommendVoices: List<Voice>? = null,
        val isRecommendProgress: Boolean = false,
        val isRecommendWaiting: Boolean = false,

        /** 死活更新設定 */
        val isUpdating: Boolean = false,
        val isPrivate: Boolean? = null,

        /** 相手の音声を使う */
        val followingSelectedCandidate: FollowingVoice? = null,
        val followingsVoices: List<FollowingVoice>? = null,
        val pagingId: String? = null,
        val canFetchFollowingNext: Boolean = false,
        val isFollowingProgress: Boolean = false,
        val isFollowerPaging: Boolean = false,

        val webSocketRecoveringType: StartMode? = null,
        val creatorAccountId: AccountId? = null,
        val recoveringFile: File? = null,
    )

    /**
     * Only MessageEvent sets the base message; VoiceConfigEvent carries a config that may be null
     * and leaves message null.
     */
    sealed class UiEvent(val message: String? = null) {
        class VoiceConfigEvent(val config: VoiceConfigOnCreation?) : UiEvent()
        class MessageEvent(message: String?) : UiEvent(message)
    }

    /**
     * Built with default settings (no replay, no buffer), so an event emitted while nothing
     * collects is dropped.
     */
    internal val _events = MutableSharedFlow<UiEvent>()
    internal val _uiState = mutableStateOf(UiState())
    /**
     * These expose the same mutable objects rather than read-only views, so callers can also write
     * to them.
     */
    val eventFlow = _events
    val uiStateFlow = _uiState
    /**
     * Holds the latest following-voices collection so that a fresh load can cancel a page still in
     * flight; only loadFollowingVoices sets it.
     */
    private var voiceJob: Job? = null

    /**
     * Logs the settings_voice analytics event once per ViewModel, then starts two collectors that
     * live as long as viewModelScope.
     */
    init {
        analyticsManager.logEvent(AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.settings_voice))
        // WebSocketの状態に応じて、保留中の処理を再実行する
        WebSocketStateCollector(
            WebSocketStateFlow(getWebSocketStateUseCase.observeConnection(WebSocketType.WS), this),
            this
        ).onEach {
            // Clears the pending mode before replaying; a replayed upload that fails again with a
            // WebSocketError sets it anew.
            _uiState.value = uiStateFlow.value.copy(webSocketRecoveringType = null)
            when {
                // Both upload modes replay with the stored file; if recoveringFile is null,
                // executeUpload falls back to selectedUploadUri.
                it == StartMode.CANDIDATE -> executeUpload(AccountId(""), AccountType.ai, uiStateFlow.value.targetLanguage, uiStateFlow.value.recoveringFile)
                it == StartMode.PUBLIC_RECORD -> executeUpload(AccountId(""), AccountType.ai, uiStateFlow.value.targetLanguage, uiStateFlow.value.recoveringFile)
                // Asks for the step after currentStep, since currentStep only advances when the
                // repository stream delivers a list.
                it == StartMode.RECOMMEND -> loadNextRecommendationStep(AccountId(""), AccountType.ai, uiStateFlow.value.targetLanguage)
                // Restarts the followed-voices list from its first page, for the account that
                // changeVoiceConfigurationType stored.
                it == StartMode.FOLLOWERS -> loadFollowingVoices(true, uiStateFlow.value.creatorAccountId, AccountType.user, uiStateFlow.value.targetLanguage)
            }
        }.launchIn(viewModelScope)
        // Each list from the repository stream goes to the list of the current mode: candidates in
        // CANDIDATE, and recommendations in any other mode, which also advances the step.
        observeRecommendVoiceList.voiceRepository.observeRecommendVoices().onEach {
            AppLog.log("observeRecommendVoiceList. it = $it")
            when (uiStateFlow.value.voiceConfigurationType) {
                StartMode.CANDIDATE -> _uiState.value = uiStateFlow.value.copy(
                    candidateVoices = it,
                    isRecordProgress = false,
                    isRecordWaiting = false
                )
                else -> {
                    // Example: with totalStep 8, a currentStep of 7 becomes 8, and a further list
                    // keeps it at 8 rather than 9.
                    val nextStep = uiStateFlow.value.currentStep + 1
                    val totalStep = uiStateFlow.value.totalStep
                    _uiState.value = uiStateFlow.value.copy(
                        currentStep = if (nextStep > totalStep) {
                            totalStep
                        } else {
                            nextStep
                        },
                        recommendVoices = it,
                        isRecommendProgress = false,
                        isRecommendWaiting = false
                    )
                }
            }

        }.launchIn(viewModelScope)
    }

    /**
     * Reads currentStep + 1 at call time, so from the initial 0 the first request is for step 1.
     */
    private fun loadNextRecommendationStep(
        id: AccountId?,
        type: AccountType?,
        accountLang: AccountLanguage?
    ) =
        loadRecommendationVoices(
            step = uiStateFlow.value.currentStep + 1,
            accountLang = accountLang,
            accountId = id,
            accountType = type,
            voiceSpeakerId = null
        )

    /**
     * Switches the sheet mode. Every mode except ROOT opens the bottom state and records accountId
     * as creatorAccountId, which the reconnect replay for FOLLOWERS reuses.
     */
    fun changeVoiceConfigurationType(
        accountId: AccountId,
        lang: AccountLanguage?,
        voiceConfigurationType: StartMode
    ) {
        AppLog.log("changeVoiceConfigurationType. id = $accountId lang = $lang")
        when (voiceConfigurationType) {
            // ROOT drops the recorded-voice candidates and their selection, while the
            // recommendation and followed lists stay cached.
            StartMode.ROOT -> _uiState.value = uiStateFlow.value.copy(
                voiceConfigurationType = StartMode.ROOT,
                isBottomState = false,
                selectedCandidate = null,
                candidateVoices = null
            )
            StartMode.RECOMMEND -> {
                _uiState.value = uiStateFlow.value.copy(
                    voiceConfigurationType = StartMode.RECOMMEND,
                    isBottomState = true,
                    creatorAccountId = accountId
                )
                // 設定時, 未表示のrecommendVoicesの場合にロードしに行く
                if (uiStateFlow.value.recommendVoices == null) {
                    // The recommendation request uses AccountType.ai and the same fixed id as the
                    // reconnect replay, not the accountId passed in.
                    loadNextRecommendationStep(AccountId(""), AccountType.ai, lang)
                }
            }
            StartMode.FOLLOWERS -> {
                _uiState.value = uiStateFlow.value.copy(
                    voiceConfigurationType = StartMode.FOLLOWERS,
                    isBottomState = true,
                    creatorAccountId = accountId
                )
                // 設定時, 未取得のfollowingsVoicesの場合にロードしに行く
                if (uiStateFlow.value.followingsVoices == null) {
                    // Only the first entry fetches; returning to FOLLOWERS with a list already
                    // loaded reuses that list.
                    loadFollowingVoices(true, accountId, AccountType.user, lang)
                }
            }
            else -> _uiState.value = uiStateFlow.value.copy(
                voiceConfigurationType = voiceConfigurationType,
                isBottomState = true,
                creatorAccountId = accountId
            )
        }
    }

    /**
     * A null accountInfo returns from the whole method before launch, so isRecording stays
     * unchanged.
     */
    fun controlRecording(accountInfo: AccountInfo?, isStart: Boolean) {
        AppLog.log("controlRecording. isStart = $isStart")
        viewModelScope.launch(
            Dispatchers.IO,
            block = RecordingControlJob(isStart, this, accountInfo ?: return)
        )
        // Set right after launching, without waiting for the IO work, so the flag reflects the
        // request rather than the recorder.
        _uiState.value = uiStateFlow.value.copy(isRecording = isStart)
    }

    /**
     * Uploads either the recorded file or the picked URI, and the file wins when both are set.
     * Loading sets isRecordProgress; success swaps it for isRecordWaiting, which stays set until
     * the repository stream delivers candidates in CANDIDATE mode and clears both flags.
     */
    fun executeUpload(
        id: AccountId?,
        type: AccountType?,
        lang: AccountLanguage?,
        file: File?
    ) {
        val uri = uiStateFlow.value.selectedUploadUri
        AppLog.log("executeUpload. file = $file uri = $uri")
        if (id == null) return
        if (type == null) return
        val uploadVoiceFileFlow = when {
            file != null -> uploadVoiceUseCase.uploadFile(id, type, lang, file)
            uri != null -> uploadVoiceUseCase.uploadFromUri(id, type, lang, uri)
            else -> null
        }
        // Returns while an earlier upload still reports progress, leaving the flow built above
        // uncollected.
        if (uiStateFlow.value.isRecordProgress) return
        uploadVoiceFileFlow?.onEach { resource ->
            AppLog.log("executeUpload. future = $resource")
            when (resource) {
                is Resource.Loading -> _uiState.value = uiStateFlow.value.copy(isRecordProgress = true)
                is Resource.Success -> _uiState.value = uiStateFlow.value.copy(
                    isRecordProgress = false,
                    isRecordWaiting = true
                )
                is Resource.Failure -> {
                    // Clears progress on every failure; only WebSocket errors are kept for a retry
                    // after reconnecting.
                    _uiState.value = uiStateFlow.value.copy(isRecordProgress = false)
                    if (resource.throwable is AirFriendException.WebSocketError) {
                        // 再接続後に再実行できるよう保存する
                        _uiState.value = uiStateFlow.value.copy(
                            webSocketRecoveringType = uiStateFlow.value.voiceConfigurationType,
                            recoveringFile = file
                        )
                    }
                }
            }
        }?.launchIn(viewModelScope)
    }

    /**
     * Loads followed accounts' voices page by page. A fresh load cancels the previous collection
     * and starts without a paging id. A next-page load is skipped while a load or paging is
     * running, or when canFetchFollowingNext is false, and otherwise continues from pagingId.
     * FollowingVoiceLoader receives isFresh along with each emitted value.
     */
    fun loadFollowingVoices(
        isFresh: Boolean = false,
        id: AccountId?,
        type: AccountType?,
        lang: AccountLanguage?,
    ) {
        if (id == null) return
        if (type == null) return
        if (isFresh) {
            val job = voiceJob
            if (job != null && job.isActive) {
                job.cancel()
            }
        } else {
            if (uiStateFlow.value.isFollowingProgress || uiStateFlow.value.isFollowerPaging) return
            if (!uiStateFlow.value.canFetchFollowingNext) return
        }
        val pagingId = if (isFresh) null else uiStateFlow.value.pagingId
        // Keeps the job so that the next fresh load can cancel it; a paging load replaces the
        // reference without cancelling the earlier job.
        voiceJob = getFollowingVoicesUseCase(id, type, lang, pagingId)
            .onEach(FollowingVoiceLoader(this, isFresh))
            .launchIn(viewModelScope)
    }

    /**
     * A null accountType or accountId ends the call without a request. voiceSpeakerId is passed as
     * given, and the step helper above always sends null.
     */
    fun loadRecommendationVoices(
        step: Int,
        accountLang: AccountLanguage?,
        accountId: AccountId?,
        accountType: AccountType?,
        voiceSpeakerId: Int?
    ) {
        AppLog.log("getRecommendationVoice. accountId = $accountId accountType = $accountType step = $step voiceSpeakerId = $voiceSpeakerId")
        if (accountType == null) return
        getRecommendationVoicesUseCase(step, accountLang, accountId ?: return, accountType, voiceSpeakerId)
            .onEach(RecommendVoiceLoader(this))
            .launchIn(viewModelScope)
    }

    fun playVoice(voice: Voice) {
        AppLog.log("playVoice. fileUrl = ${voice.fileUrl}")
        // voicePlayer resolves to the base-class member, because the constructor parameter of the
        // same name is not a property of this class.
        voicePlayer.play(voice.fileUrl, PlayCompletionListener)
    }

    /**
     * In FOLLOWERS, a voice equal to the stored selection clears it; otherwise the match is looked
     * up by speakerId in followingsVoices, so an unknown speaker, a null voice or an unloaded list
     * gives null. In other modes the voice is stored as is.
     */
    fun selectVoice(voice: Voice?) {
        when (uiStateFlow.value.voiceConfigurationType) {
            StartMode.FOLLOWERS -> {
                if (uiStateFlow.value.followingSelectedCandidate == voice) {
                    _uiState.value = uiStateFlow.value.copy(followingSelectedCandidate = null)
                } else {
                    _uiState.value = uiStateFlow.value.copy(followingSelectedCandidate = uiStateFlow.value.followingsVoices?.firstOrNull { it.speakerId == voice?.speakerId })
                }
            }
            else -> _uiState.value = uiStateFlow.value.copy(selectedCandidate = voice)
        }
    }

    fun selectUploadUri(uri: Uri?) {
        _uiState.value = uiStateFlow.value.copy(selectedUploadUri = uri)
    }

    /** 作成中の AI の言語 (作成フォームで選んだ言語) を、声の候補の言語にする */
    fun setTargetLanguage(language: String) {
        // AccountLanguage.valueOf throws IllegalArgumentException for any string that is not
        // exactly a constant name.
        _uiState.value = uiStateFlow.value.copy(targetLanguage = AccountLanguage.valueOf(language))
    }

    /** 今の場面で並べる声 (録音から似た声、おすすめ、フォロー中のアカウントの声) */
    fun voiceList(): List<Voice>? = when (uiStateFlow.value.voiceConfigurationType) {
        StartMode.RECOMMEND -> uiStateFlow.value.recommendVoices
        // Followed voices are mapped to Voice using only speakerId and fileUrl, which builds a new
        // list on every call.
        StartMode.FOLLOWERS -> uiStateFlow.value.followingsVoices?.map { Voice(it.speakerId, it.fileUrl) }
        else -> uiStateFlow.value.candidateVoices
    }

    /** 候補の取得・アップロードのいずれかが実行中か */
    fun isLoading(): Boolean = uiStateFlow.value.let {
        // The waiting flags and isFollowerPaging are not counted, so waiting for the repository
        // stream does not show as loading.
        it.isProgress || it.isRecordProgress || it.isRecommendProgress || it.isFollowingProgress
    }

    /** 録音ボタンを押した: 録音の許可があれば録音を始め、なければ許可を求める */
    fun startRecordingTask(
        context: Context,
        permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
        rootViewModel: CreateAIViewModel
    ) {
        // Without RECORD_AUDIO, the launcher requests it and this call ends, so recording does not
        // start on that press.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        controlRecording(createUserVoiceState(rootViewModel), true)
    }

    /** 録音ボタンを離した: 録音中なら止める (録音した声は候補の取得に送られる) */
    fun stopRecordingTask(context: Context, rootViewModel: CreateAIViewModel) {
        // Does nothing unless a start was recorded, so a release without a matching press sends no
        // stop.
        if (!uiStateFlow.value.isRecording) return
        controlRecording(createUserVoiceState(rootViewModel), false)
    }

    /** おすすめの声の「次へ」「完了」: 最後の段階なら選んだ声に決め、それまでは選んだ声をもとに次の候補を出す */
    fun nextRecommendVoice(rootViewModel: CreateAIViewModel) = SubmitVoiceConfigAction(rootViewModel, this).invoke()

    /** 録音から似た声の「完了」: 選んだ候補を作成中の AI の声に決める */
    fun confirmSelectedVoice(rootViewModel: CreateAIViewModel) = ConfirmVoiceSelectionAction(rootViewModel, this).invoke()

}
