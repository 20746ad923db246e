package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.ChatTheme
import ai.gartetra.gartetra.domain.model.NotificationSettingsState
import ai.gartetra.gartetra.domain.model.Photo
import ai.gartetra.gartetra.domain.model.PushNotificationState
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.TutorialStatus
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.transform
import ai.gartetra.gartetra.domain.model.screenshot.SharingScreenshotMetadata
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.media.AudioVoicePlayer
import app.media.MessageSearcher
import app.model.PhotoItem
import app.photos.PhotoDataSource
import app.push.GetPushNotificationStateUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.repository.CallRepository
import app.repository.ChatRepository
import app.repository.ScreenshotRepository
import app.repository.UserRepository
import app.chat.usecase.UpdateChatProfileUseCase
import app.compat.KeyValueStore
import app.repository.ProfileRepository
import app.usecase.ai.FetchAIUseCase
import app.usecase.message.UpdateContinuousPlayFlagUseCase
import analytics.AnalyticsManager
import app.usecase.message.EditMessageUseCase
import app.usecase.message.FetchMessageVoiceUseCase
import app.usecase.message.ListenIncomePastMessageUseCase
import app.usecase.message.ListenIncomeVoiceMessageUseCase
import app.usecase.message.PlayingVoiceUseCase
import app.usecase.message.listenIncomeVoiceMessageFlow
import app.usecase.message.SendMessageUseCase
import app.usecase.user.UserFlowProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog
import resource.Resource
import tutorial.GetTutorialStatusUseCase
import tutorial.UpdateTutorialStatusUseCase

/**
 * AI (とグループ) とのチャット画面 (ChatRoute) の ViewModel。
 * チャットのプロフィールと過去のメッセージを読み、WebSocket で届くメッセージを加え、
 * メッセージの送信・削除・いいね・編集、撮った写真 (Room の photo テーブル)、AI のメッセージのボイスの再生を扱う。
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    private val messageRepository: CallRepository,
    private val chatRepository: ChatRepository,
    private val sendMessageUseCase: SendMessageUseCase,
    private val listenIncomeMessageUseCase: ListenIncomePastMessageUseCase,
    private val photoDataSource: PhotoDataSource,
    val audioPlayer: AudioVoicePlayer,
    private val fetchMessageVoiceUseCase: FetchMessageVoiceUseCase,
    private val editMessageUseCase: EditMessageUseCase,
    /** チャット内の検索 (検索中は結果のメッセージを一覧に出す) */
    val messageSearcher: MessageSearcher,
    /** スクリーンショットの共有 (FetchSharingMetadataCoroutine, SendScreenshotSharingConversion) */
    val screenshotRepository: ScreenshotRepository,
    /** 通知のミュート (ToggleMuteAction) */
    val updateChatProfileUseCase: UpdateChatProfileUseCase,
    val analytics: AnalyticsManager,
    getTutorialStatusUseCase: GetTutorialStatusUseCase,
    /** チュートリアルを終えた状態の保存 (TutorialCompletionUpdate) */
    val repository: UpdateTutorialStatusUseCase,
    /** 連続再生の設定 (observeIsNew が読み、updateContinuousPlayFlagUseCase が書く) */
    val profileRepository: ProfileRepository,
    private val updateContinuousPlayFlagUseCase: UpdateContinuousPlayFlagUseCase,
    /** 通話の相手の AI を読む (StartCallAction) */
    val fetchAiUseCase: FetchAIUseCase,
    val jsonConverter: KeyValueStore,
    listenIncomeVoiceMessageUseCase: ListenIncomeVoiceMessageUseCase,
    observePlayingVoiceUseCase: PlayingVoiceUseCase,
    private val userFlowProvider: UserFlowProvider,
    /** プッシュ通知の許可を聞いたか (ChatPushNotificationStateCollector) */
    getPushNotificationStateUseCase: GetPushNotificationStateUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application), DefaultLifecycleObserver {

    /** 画面の表示モード (ChatScreen は ordinal で分ける)。 */
    enum class ChatMode {
        /**
         * Keep this order. The screen branches on ordinal, so reordering or inserting changes what
         * each mode shows.
         */
        NONE, TUTORIAL, WALL_PAPER
    }

    data class ChatUiState(
        val chatId: ChatId,
        val sourceLabels: List<String>? = null,
        val signedInUser: SignedInUser? = null,
        val chatProfile: ChatProfile? = null,
        val isLoadingChatProfile: Boolean = false,
        val messages: List<MessageModel> = emptyList(),
        val isNew: Boolean = false,
        val mode: ChatMode = ChatMode.NONE,
        val chatTheme: ChatTheme = ChatTheme.LINE,
        val isLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val isSending: Boolean = false,
        val scrollKey: Int = 0,
        val showWallpaperSheet: Boolean = false,
        val isFloatingContentHidden: Boolean = false,
        val showOverlay: Boolean = false,
        val selectedMessage: MessageModel? = null,
        val searchedMessage: MessageModel? = null,
        val previewImage: Uri? = null,
        val needsWebSocketRecovery: Boolean = false,
        val isMessageFocused: Boolean = false,
        val editMessage: MessageModel? = null,
        val editImageUri: Uri? = null,
        val isEditSaving: Boolean = false,
        val isPhotoGalleryVisible: Boolean = false,
        /** ボイスを再生する (した) メッセージ。isPlaying が null なら読み込み中、true なら再生中 */
        val playingMessage: MessageModel? = null,
        /** 最後にボイスを取ってきたメッセージ */
        val currentVoiceMessage: MessageModel? = null,
        /** 連続再生 */
        val autoPlay: Boolean = false,
        /** チュートリアルの進み具合 (ChatTutorialStatusCollector が読む) */
        val tutorialStatus: TutorialStatus? = null,
        /** アプリの評価をお願いする時 (AppRatingPromptCollector が立てる) */
        val showRatingPrompt: Boolean = false,
        val isSharing: Boolean = false,
        val isSharePromptDismissed: Boolean = false,
        val remainingShareDays: Int? = null,
        /** 共有するスクリーンショットの ID (FetchSharingMetadataCoroutine が取ってくる) */
        val sharingScreenshotMetadata: SharingScreenshotMetadata? = null,
        /** 共有の文に添える AI へのリンク (ShareScreenshotLinkJob が作る。Dynamic Links が無いのでビルドの外) */
        val shareLink: Uri? = null,
        /** トップバーのメニューが開いているか */
        val overflowExpanded: Boolean = false,
        val isSearching: Boolean = false,
        val searchText: String = "",
        val isNoticeVisible: Boolean = false,
        /** 通知の設定 (今のチャットの着信音)。ChatNotificationSettingsCollector が入れる */
        val notificationSettings: NotificationSettingsState? = null,
        /** プッシュ通知の許可の状態。ChatPushNotificationStateCollector が入れる */
        val pushNotificationState: PushNotificationState? = null,
        /** 壁紙にする画像 (選んで切り抜いたもの。削除なら空の Uri) */
        val pendingWallpaper: Uri? = null,
    ) {
        /** ChangeWallpaperScreen と SaveWallpaperAction が読む、選んだ壁紙。 */
        val selectedImageUri: Uri? get() = pendingWallpaper

        /** 壁紙の保存中 (WallPaperSaveHandler が isLoading を立てる)。 */
        val isSavingWallpaper: Boolean get() = isLoading

        /** シートが開いている (壁紙・検索・チュートリアルなどのモードを出すシート)。 */
        val isSheetExpanded: Boolean get() = showWallpaperSheet

        // False while the profile is not loaded.
        val isHidden: Boolean get() = chatProfile?.isHidden == true

        /** 行の連続再生の印 (VoicePlayButton: 入っていれば止める印、切れていればくり返しの印) */
        val isPlayingVoice: Boolean get() = autoPlay

        /** 連続再生 (ToggleChatFlagAction)。 */
        val continuousPlayFlag: Boolean get() = autoPlay

        /** サーバーがスクリーンショットの ID を出したら共有の段に進める。 */
        val isShareEnabled: Boolean get() = sharingScreenshotMetadata != null

        // Same flag as showRatingPrompt and shouldRequestReview.
        val showChatFlag: Boolean get() = showRatingPrompt

        /** アプリ内レビューを頼む時 (showChatFlag が立った時)。 */
        val shouldRequestReview: Boolean get() = showRatingPrompt

        /** ChatTutorialStatusCollector (Java) の copy: チュートリアルの状態と、それを出すシートとモード。 */
        @JvmOverloads
        fun copyTutorial(tutorialStatus: TutorialStatus, isSheetExpanded: Boolean = this.isSheetExpanded, mode: ChatMode = this.mode) =
            copy(tutorialStatus = tutorialStatus, showWallpaperSheet = isSheetExpanded, mode = mode)
    }

    sealed class ChatEvent {
        class ChatSideEffect(val message: String) : ChatEvent()
        class ScrollToPosition(val position: Int, val animated: Boolean) : ChatEvent()
    }

    /**
     * Every alias below is this same MutableState, so writing through any of them updates uiState.
     */
    val _uiState = mutableStateOf(
        ChatUiState(
            chatId = ChatId(savedStateHandle.get<String>("chat_id")!!),
            sourceLabels = savedStateHandle.get<String>("source_labels")?.split(",")?.filter { it.isNotEmpty() },
        )
    )
    @JvmField
    val uiState: State<ChatUiState> = _uiState
    val mutableState = _uiState
    @JvmField
    val mutableUiState = _uiState

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, not queued. A
     * side effect raised before the screen collects never reaches it.
     */
    val _eventFlow = MutableSharedFlow<ChatEvent>()
    /**
     * Both names are the same flow as _eventFlow.
     */
    val _sideEffects = _eventFlow
    val sideEffects = _eventFlow

    /** 入力中のメッセージ */
    val inputText: MutableState<String> = mutableStateOf("")

    /** 編集中のメッセージの文 */
    val editingText: MutableState<String> = mutableStateOf("")

    private val _photos = mutableStateOf<List<Photo>>(emptyList())
    val photos: State<List<Photo>> = _photos

    /** カメラで撮る写真の保存先 */
    private var cameraImageUri: Uri? = null

    /**
     * Read from state on each use. No code shown here changes chatId after init.
     */
    private val chatId: ChatId get() = uiState.value.chatId

    init {
        userFlowProvider.getUserFlow
            .onEach { _uiState.value = uiState.value.copy(signedInUser = it) }
            .launchIn(viewModelScope)
        // A past message that arrives before the first signed-in user is emitted is dropped,
        // because it cannot be transformed without that user.
        listenIncomeMessageUseCase.listenIncomePastMessages()
            .filter { it.chatId == chatId.value }
            .onEach { past -> uiState.value.signedInUser?.let { collectIncomeMessage(past.transform(it)) } }
            .launchIn(viewModelScope)
        // WebSocket で届く編集されたメッセージ
        messageRepository.observeUpdatedMessage()
            .onEach { EditedMessageUpdater(it, this) }
            .catch { AppLog.error(it) }
            .launchIn(viewModelScope)
        // WebSocket で届いたボイスは VoiceCache がダウンロードし、済んだものが PlayingVoice として流れてくる
        listenIncomeVoiceMessageUseCase.listenIncomeVoiceMessageFlow(false, chatId, null)
            .catch { AppLog.error(it) }
            .launchIn(viewModelScope)
        observePlayingVoiceUseCase.voiceFlowFor(null, VoiceSourceType.message)
            .onEach { PlayingVoiceObserver(this)(it) }
            .catch { AppLog.error(it) }
            .launchIn(viewModelScope)
        // Only the first PHOTO_LIMIT (100) rows from offset 0 are listed.
        photoDataSource.appDatabase.photoDao().getPhotos(PHOTO_LIMIT, 0)
            .map { items -> items.map { Photo(it._id, it.uri, Date(it.time)) } }
            .onEach { _photos.value = it }
            .catch { AppLog.error(it) }
            .launchIn(viewModelScope)
        // 以下の三つは Java の ChatThemeCollector, ChatNotificationSettingsCollector, ChatPushNotificationStateCollector がしていたこと
        userRepository.observeChatTheme()
            .onEach { updateUiState { copy(chatTheme = it) } }
            .catch { AppLog.error(it) }
            .launchIn(viewModelScope)
        userRepository.observeNotificationSettingState()
            .onEach { updateUiState { copy(notificationSettings = it) } }
            .catch { AppLog.error(it) }
            .launchIn(viewModelScope)
        getPushNotificationStateUseCase.observeState()
            .onEach {
                AppLog.debug("getPushNotificationState. it = $it")
                updateUiState { copy(pushNotificationState = it) }
            }
            .catch { AppLog.error(it) }
            .launchIn(viewModelScope)
        // チャットのチュートリアルを済ませていなければ、チュートリアルのモードにする
        getTutorialStatusUseCase.observe()
            .onEach(ChatTutorialStatusCollector(this, null) as suspend (TutorialStatus) -> Unit)
            .launchIn(viewModelScope)
        // The emitted value is stored as autoPlay, which isPlayingVoice and continuousPlayFlag
        // read.
        profileRepository.observeIsNew()
            .onEach { _uiState.value = uiState.value.copy(autoPlay = it) }
            .launchIn(viewModelScope)
        // アプリの評価のお願い: サーバーの prompt_app_rating と最後にお願いした日から決める
        viewModelScope.launch {
            // Waits for the first signed-in user, so the rating check runs once per ViewModel,
            // after a user exists.
            val user = userFlowProvider.getUserFlow.first()
            // zip pairs the first metadata value with the first last-prompt date, and so on. It
            // stops when either flow ends.
            userRepository.getMetadata(AccountId(user.id))
                .zip(userRepository.getLastDateOfPromptingAppRating(), ::Pair)
                .catch { AppLog.error(it) }
                .collect(AppRatingPromptCollector(this@ChatViewModel))
        }
    }

    /** 連続再生の設定を保存する。保存した値は profileRepository から uiState に戻る。 */
    fun updateContinuousPlayFlag(continuousPlay: Boolean) = updateContinuousPlayFlagUseCase(continuousPlay)

    /**
     * Each return to the screen reloads the profile and the whole message list. This runs only
     * while the ViewModel is registered as a lifecycle observer.
     */
    override fun onResume(owner: LifecycleOwner) {
        fetchChatProfile()
        fetchMessages(false)
    }

    /**
     * The update is applied to the latest state value at call time.
     */
    fun updateUiState(update: ChatUiState.() -> ChatUiState) {
        _uiState.value = uiState.value.update()
    }

    fun context(): Context = getApplication<Application>()

    /** 効果音を鳴らす (IncomeMessageCollector) のに使う。 */
    val context: Context get() = context()

    /**
     * A null throwable gives null, and callers then emit nothing.
     */
    fun mapErrorMessage(throwable: Throwable?): String? = throwable?.let { toErrorMessage(it) }

    fun errorText(throwable: Throwable?): String? = mapErrorMessage(throwable)

    fun errorMessage(throwable: Throwable?): String? = mapErrorMessage(throwable)

    fun errorMessageOf(throwable: Throwable?): String? = mapErrorMessage(throwable)

    /** 共有の結果を送るとポイントが変わるので、サインイン中のアカウントを読み直すのに使う。 */
    val userRepository: UserRepository get() = userFlowProvider.repository

    private fun fetchChatProfile() {
        viewModelScope.launch {
            // Loading is emitted first and errors become Failure, so collectChatProfile sees every
            // state and the flow does not throw.
            chatRepository.getChatProfile(chatId, true)
                .map<ChatProfile, Resource<ChatProfile>> { Resource.Success(it) }
                .onStart { emit(Resource.Loading) }
                .catch { emit(Resource.Failure(it.message, it)) }
                .collect { collectChatProfile(it) }
        }
    }

    /** 過去のメッセージを読み直す。プルで更新した時は isRefreshing を立てる。 */
    fun fetchMessages(isRefresh: Boolean) {
        // A pull refresh shows only the refresh indicator. Any other load shows only the loading
        // state.
        _uiState.value = uiState.value.copy(isLoading = !isRefresh, isRefreshing = isRefresh)
        viewModelScope.launch {
            messageRepository.getPastMessages(chatId, Date(), false)
                .catch { error ->
                    _uiState.value = uiState.value.copy(isLoading = false, isRefreshing = false)
                    // Loading flags are cleared first. No side effect is sent when the error maps
                    // to no message.
                    mapErrorMessage(error)?.let { _sideEffects.emit(ChatEvent.ChatSideEffect(it)) }
                }
                .collect { pastMessages -> onPastMessages(pastMessages) }
        }
    }

    private suspend fun onPastMessages(pastMessages: List<PastMessage>) {
        // Before the user is known, messages are transformed against an empty SignedInUser.
        val user = uiState.value.signedInUser ?: SignedInUser()
        // Sorted oldest first, so the last element is the newest. updateFirstMessageInDate and
        // onListenButtonClick rely on this.
        val messages = pastMessages.sortedBy { it.createdAt }.map { it.transform(user) }
        _uiState.value = uiState.value.copy(isLoading = false, isRefreshing = false, messages = messages)
        // Position equals the message count, one past the last index: with 20 messages it is 20.
        // The jump is not animated so a reload lands at the bottom at once.
        _eventFlow.emit(ChatEvent.ScrollToPosition(messages.size, animated = false))
    }

    /**
     * 届いたメッセージ (IncomeMessageCollector の collectIncomeMessage が一覧に加える) に日付の変わり目の印を付ける。
     * [isFirst] が null なら一覧の最後のメッセージと日付を比べる。
     */
    fun updateFirstMessageInDate(messageModel: MessageModel, isFirst: Boolean?) {
        val last = uiState.value.messages.lastOrNull()
        // The day key uses the device's default time zone, so 23:59 and 00:01 on the next day give
        // different keys and the later message is marked first of its date. The flag is written
        // onto the passed model itself, not a copy.
        messageModel.isFirstMessageInDate = isFirst ?: (last == null || dayOf(last.createdAt) != dayOf(messageModel.createdAt))
    }

    private fun dayOf(date: Date): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)

    /** 入力欄の文 (と選んだ画像) を送る。 */
    fun sendMessage(activity: Activity?) {
        val text = inputText.value.trim()
        // Blank input and taps while a send is in flight are ignored. The length limit is checked
        // on the trimmed text, counted in UTF-16 units.
        if (text.isEmpty() || uiState.value.isSending) return
        if (text.length > MAX_MESSAGE_LENGTH) {
            viewModelScope.launch { MessageLengthErrorEffect(this@ChatViewModel).run() }
            return
        }
        sendMessageUseCase(chatId, null, text, uiState.value.sourceLabels)
            .onEach { result ->
                if (result is Resource.Success) inputText.value = ""
                onSendResult(result)
            }
            .launchIn(viewModelScope)
    }

    /** 選んだ画像をメッセージとして送る (送っている間は半透明の画像を出す)。 */
    fun sendImage(uri: Uri) {
        // Unlike sendMessage, there is no isSending guard here.
        sendMessageUseCase(chatId, uri, uiState.value.sourceLabels)
            .onEach { onSendResult(it) }
            .launchIn(viewModelScope)
    }

    private suspend fun onSendResult(result: Resource<MessageModel>) {
        when (result) {
            is Resource.Loading -> _uiState.value = uiState.value.copy(isSending = true)
            is Resource.Success -> {
                _uiState.value = uiState.value.copy(isSending = false)
                // WebSocket で先に届いていれば、そちら (サーバーのメッセージ) を残す
                if (findMessage(result.data.id) == null) collectIncomeMessage(result.data)
            }
            is Resource.Failure -> {
                _uiState.value = uiState.value.copy(isSending = false)
                mapErrorMessage(result.error)?.let { _sideEffects.emit(ChatEvent.ChatSideEffect(it)) }
            }
        }
    }

    /**
     * Only the user's own messages count as own and deletable.
     */
    fun isOwnMessage(message: MessageModel): Boolean = message.isMine

    fun isDeletable(message: MessageModel): Boolean = message.isMine

    /** メッセージをサーバーで削除し (DELETE messages/{id})、済んだら一覧から外す。 */
    fun deleteMessage(message: MessageModel) {
        // The menu closes at once, before the server answers.
        setSelectedMessage(null)
        viewModelScope.launch {
            messageRepository.deleteMessage(message)
                .catch { error -> mapErrorMessage(error)?.let { _sideEffects.emit(ChatEvent.ChatSideEffect(it)) } }
                .collect { isDeleted ->
                    if (isDeleted) {
                        // A false result from the server leaves the message in the list.
                        _uiState.value = uiState.value.copy(messages = uiState.value.messages.filter { it.id != message.id })
                    }
                }
        }
    }

    /** メニューで選んだメッセージを削除する。 */
    fun deleteMessage() {
        uiState.value.selectedMessage?.let { deleteMessage(it) }
    }

    fun toggleLike(message: MessageModel) {
        viewModelScope.launch {
            // The new state is derived from the passed message, not the listed one. Every emission
            // sets the listed copy to the opposite of message.isLiked.
            messageRepository.setLikeStatus(message.id, !message.isLiked)
                .catch { error -> mapErrorMessage(error)?.let { _sideEffects.emit(ChatEvent.ChatSideEffect(it)) } }
                .collect {
                    _uiState.value = uiState.value.copy(
                        messages = uiState.value.messages.map {
                            if (it.id == message.id) it.copy(isLiked = !message.isLiked) else it
                        }
                    )
                }
        }
    }

    fun setSelectedMessage(message: MessageModel?) {
        _uiState.value = uiState.value.copy(selectedMessage = message)
    }

    /** シートの開閉 (チュートリアルを閉じる時は false。閉じたシートの TutorialCompletionUpdate がチュートリアルを終える)。 */
    fun showReview(isExpanded: Boolean) {
        // Same effect as hideBottomSheet.
        _uiState.value = uiState.value.copy(showWallpaperSheet = isExpanded)
    }

    fun hideBottomSheet(isExpanded: Boolean) {
        _uiState.value = uiState.value.copy(showWallpaperSheet = isExpanded)
    }

    fun setMessageFocused(isFocused: Boolean) {
        _uiState.value = uiState.value.copy(isMessageFocused = isFocused)
    }

    fun onInputFocused() {
        // Focusing the input always closes the sheet.
        _uiState.value = uiState.value.copy(showWallpaperSheet = false)
    }

    /** 他の画面へ移る前に開いているメニューを閉じる。 */
    fun prepareNavigation() {
        _uiState.value = uiState.value.copy(selectedMessage = null, isMessageFocused = false)
    }

    /** チャット内の検索語。空なら検索を終える。 */
    fun onSearchTextChanged(text: String) {
        // isSearching follows whether the text is empty.
        _uiState.value = uiState.value.copy(searchText = text, isSearching = text.isNotEmpty())
        if (text.isEmpty()) {
            messageSearcher.stopTimer(true)
        } else {
            messageSearcher.startTimer(chatId)
            messageSearcher.runSearch(text, true)
        }
    }

    fun setNoticeVisible(isVisible: Boolean) {
        _uiState.value = uiState.value.copy(isNoticeVisible = isVisible)
    }

    /** 表示モードを出す (壁紙はシートに出す) か閉じる。 */
    fun showMode(show: Boolean, mode: ChatMode) {
        // Closing always returns to NONE as well as hiding the sheet.
        _uiState.value = uiState.value.copy(mode = if (show) mode else ChatMode.NONE, showWallpaperSheet = show)
    }

    /** 壁紙にする画像を選ぶ (null で選ぶのをやめる、空の Uri で壁紙を削除する)。 */
    fun updatePhotoUri(uri: Uri?) {
        _uiState.value = uiState.value.copy(pendingWallpaper = uri)
    }

    /**
     * プッシュ通知の許可の答えを残す (PushPermissionHandler, DeclinePermissionAction)。
     * 許可されると、FirebaseService.onNewToken が待っていた FCM のトークンをサーバーに送る。
     */
    fun createTokenFirebase(isGranted: Boolean) {
        // The second flag is always the opposite of isGranted.
        viewModelScope.launch { userRepository.updatePushNotificationState(isGranted, !isGranted) }
    }

    // ---- スクリーンショットの共有 ----

    /** 共有を始める: 共有の表示にし、サーバーからスクリーンショットの ID を取ってくる。 */
    fun startSharing() {
        _uiState.value = uiState.value.copy(isSharing = true)
        viewModelScope.launch { FetchSharingMetadataCoroutine(this@ChatViewModel).invoke(this) }
    }

    /** X (Twitter) に共有した時、その画像をサーバーに送る。 */
    suspend fun sendScreenshotSharingConversion(uri: Uri) = SendScreenshotSharingConversion(this, uri)()

    fun setOverflowExpanded(isExpanded: Boolean) {
        _uiState.value = uiState.value.copy(overflowExpanded = isExpanded)
    }

    fun onWebSocketRecoveryFailed() {
        _uiState.value = uiState.value.copy(needsWebSocketRecovery = false)
    }

    fun onListenButtonClick() {
        // The newest AI message that has a voice. Does nothing if there is none.
        val message = uiState.value.messages.lastOrNull { it.isAIMessage && it.canPlayVoice } ?: return
        playVoice(message, true)
    }

    // ---- ボイス ----

    /** メッセージのボイスを再生する。再生中のボイスは止める。 */
    fun playVoice(message: MessageModel, updateState: Boolean) {
        // The current voice stops and playingMessage is set before the fetch starts. A fetch is
        // forced for this message.
        audioPlayer.stop()
        _uiState.value = uiState.value.copy(playingMessage = message)
        updateMessage(message, true, updateState)
    }

    /**
     * メッセージのボイスを取りに行く。ダウンロードが済むと PlayingVoiceObserver が再生する。
     * @param isForce 再生中のボイスを止めて再生するか (キャッシュにある時)
     */
    fun updateMessage(message: MessageModel, isForce: Boolean, updateState: Boolean) {
        fetchMessageVoiceUseCase(message.id, null, isForce, false, false)
            .onEach(LoadVoiceContinuation(message, updateState, this))
            .launchIn(viewModelScope)
    }

    fun stopVoice() {
        audioPlayer.stop()
        // A null playingMessage stays null, and only its isPlaying is set to false.
        _uiState.value = uiState.value.copy(playingMessage = uiState.value.playingMessage?.copy(isPlaying = false))
    }

    /** 再生が終わった時。次に待っているメッセージがあればそれを再生する。 */
    fun updatePlayingMessage(message: MessageModel?) {
        if (message != null) {
            playVoice(message, false)
        } else {
            // The finished message stays as playingMessage with isPlaying false.
            _uiState.value = uiState.value.copy(playingMessage = uiState.value.playingMessage?.copy(isPlaying = false))
        }
    }

    fun findMessage(messageId: String?): MessageModel? = uiState.value.messages.firstOrNull { it.id == messageId }

    /** 連続再生で次に再生するメッセージ: 再生中のメッセージの後の、ボイスのある AI のメッセージ。 */
    fun currentVoiceMessage(): MessageModel? {
        val messages = uiState.value.messages
        // Gives -1 when nothing is playing or the playing message has left the list, and then
        // there is no next message. If index 3 is playing, the search starts at index 4.
        val index = messages.indexOfFirst { it.id == uiState.value.playingMessage?.id }
        if (index < 0) return null
        return messages.drop(index + 1).firstOrNull { it.isAIMessage && it.canPlayVoice }
    }

    override fun onCleared() {
        // Playback stops before the scope is cancelled by super.
        audioPlayer.stop()
        super.onCleared()
    }

    // ---- 編集 ----

    fun setEditMessage(message: MessageModel) {
        // A message with no text starts with an empty edit box.
        editingText.value = message.text ?: ""
        _uiState.value = uiState.value.copy(editMessage = message, editImageUri = message.editingImage)
    }

    fun cancelEdit() = cancelEditMessage()

    fun cancelEditMessage() {
        editingText.value = ""
        // Clears all edit state, including the saving flag and the gallery.
        _uiState.value = uiState.value.copy(editMessage = null, editImageUri = null, isEditSaving = false, isPhotoGalleryVisible = false)
    }

    /** 編集するメッセージを選ぶ (null なら編集をやめる)。 */
    fun setEditingMessage(message: MessageModel?) {
        if (message == null) cancelEditMessage() else setEditMessage(message)
    }

    /** 編集を取り消す: サーバーで取り消し、一覧をサーバーの (編集前の) メッセージで読み直す。 */
    fun resetMessage(message: MessageModel) {
        // On success the whole list is reloaded, so it shows the server's restored text.
        editMessageUseCase.retractEdit(message)
            .onEach { result ->
                when (result) {
                    is Resource.Success -> fetchMessages(false)
                    is Resource.Failure -> mapErrorMessage(result.error)?.let { _sideEffects.emit(ChatEvent.ChatSideEffect(it)) }
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    fun onEditingTextChange(text: String) {
        editingText.value = text
    }

    fun togglePhotoGallery() {
        _uiState.value = uiState.value.copy(isPhotoGalleryVisible = !uiState.value.isPhotoGalleryVisible)
    }

    /** 編集した文 (または選んだ画像) を送り、直ったメッセージを一覧に反映して編集を終える。 */
    fun saveEditedMessage() {
        val editMessage = uiState.value.editMessage ?: return
        val imageUri = uiState.value.editImageUri
        // An image edit is sent only when a different image was picked. Keeping the message's
        // current image sends a text edit with editingText instead.
        val edit = if (imageUri != null && imageUri != editMessage.editingImage) {
            editMessageUseCase(editMessage, imageUri)
        } else {
            editMessageUseCase(editMessage, editingText.value)
        }
        edit.onEach { result ->
            when (result) {
                is Resource.Loading -> _uiState.value = uiState.value.copy(isEditSaving = true)
                is Resource.Success -> {
                    // The edited message replaces the listed one by id. cancelEditMessage then
                    // clears isEditSaving.
                    _uiState.value = uiState.value.copy(
                        messages = uiState.value.messages.map { if (it.id == editMessage.id) result.data else it }
                    )
                    // Ends edit mode only after the list is updated.
                    cancelEditMessage()
                }
                is Resource.Failure -> {
                    // Edit state is kept on failure so the user can retry.
                    _uiState.value = uiState.value.copy(isEditSaving = false)
                    mapErrorMessage(result.error)?.let { _sideEffects.emit(ChatEvent.ChatSideEffect(it)) }
                }
            }
        }.launchIn(viewModelScope)
    }

    // ---- 写真 ----

    /** カメラで撮る写真の保存先を cache に作る (FileProvider `${packageName}.provider`)。 */
    fun createImageUri(context: Context): Uri {
        // The millisecond timestamp gives each shot its own file. The authority must match the
        // FileProvider declared for the app.
        val file = File(context.externalCacheDir, "camera_${System.currentTimeMillis()}.jpg")
        return FileProvider.getUriForFile(context, context.packageName + ".provider", file).also { cameraImageUri = it }
    }

    /** 選んだ (撮った) 画像。編集中ならその画像に、そうでなければ photo テーブルに残して送る。 */
    fun onImageSelected(uri: Uri?) {
        if (uri == null) return
        // While editing, a picked image only replaces the edit image. It is neither stored in the
        // photo table nor sent.
        if (uiState.value.editMessage != null) {
            _uiState.value = uiState.value.copy(editImageUri = uri)
            return
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The insert runs in its own coroutine, and sendImage does not wait for it.
                photoDataSource.appDatabase.photoDao().insert(PhotoItem(0, uri, System.currentTimeMillis()))
            }
        }
        sendImage(uri)
    }

    fun deletePhoto(photo: Photo) {
        viewModelScope.launch {
            // Deletion runs on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) { photoDataSource.deletePhoto(photo) }
        }
    }

    companion object {
        private const val PHOTO_LIMIT = 100
        /** 1 通のメッセージの最大文字数 (MessageLengthErrorEffect が示す上限) */
        private const val MAX_MESSAGE_LENGTH = 300
    }
}
