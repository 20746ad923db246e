package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatType
import ai.gartetra.gartetra.domain.model.chat.LatestMessage
import ai.gartetra.gartetra.domain.model.chat.MessageUpdateType
import ai.gartetra.gartetra.domain.model.search.SearchHistory
import ai.gartetra.gartetra.domain.model.search.SearchQuery
import ai.gartetra.gartetra.R

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import auth.usecase.SignOutUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import app.chat.usecase.GetChatListUseCase
import app.chat.usecase.HideChatUseCase
import chat.ObserveCurrentChatUseCase
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode
import exception.AirFriendException.AppException
import logging.AppLog
import app.usecase.message.ListenIncomePastMessageUseCase
import app.usecase.message.ListenUpdatedMessageUseCase
import resource.Resource
import app.search.DeleteSearchHistoryUseCase
import app.search.FetchSearchHistoryUseCase
import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ChatListViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val getChatListUseCase: GetChatListUseCase,
    observeCurrentChatUseCase: ObserveCurrentChatUseCase,
    val hideChatUseCase: HideChatUseCase,
    private val searchHistoryUseCase: FetchSearchHistoryUseCase,
    val searchQueryUseCase: DeleteSearchHistoryUseCase,
    private val authUseCase: SignOutUseCase,

    listenIncomePastMessageUseCase: ListenIncomePastMessageUseCase,
    listenUpdatedMessageUseCase: ListenUpdatedMessageUseCase,
    userFlowProvider: UserFlowProvider,

    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    savedStateHandle: SavedStateHandle,
    private val navigator: ScreenViewRepository,
) :
    BaseViewModel(
        errorMessageGenerator,
        application,
    ),
    ScreenViewLoggingViewModel {

    data class UiState(
        val userId: String,
        val isSearchMode: Boolean,
        val currentChatId: ChatId?,

        val chatCount: Int,
        val chats: List<Chat>?,
        val isChatListRefreshing: Boolean,
        val isChatListPagingProgress: Boolean,
        val hasMoreChats: Boolean,
        val searchText: String,

        val searchHistory: SearchHistory?,
        val isSearchRefreshing: Boolean,
        val isSearchHistoryLoading: Boolean,

        val deletingQuery: SearchQuery?,
        val chatToDelete: Chat?,
        val isDeleting: Boolean,

        val signedInUser: SignedInUser?,
    )

    sealed class Effect {
        class ShowMessage(val message: String) : Effect()
    }

    private var searchJob: Job? = null

    private var chatListJob: Job? = null

    val eventChannel = MutableSharedFlow<Effect>()
    val effects = eventChannel

    internal val _uiState = mutableStateOf(
        UiState(
            userId = savedStateHandle.get<String>("user_id")
                ?: throw AppException("not_found", null),
            isSearchMode = false,
            chats = null,
            isChatListRefreshing = false,
            isChatListPagingProgress = false,
            hasMoreChats = false,
            searchText = "",

            searchHistory = null,
            isSearchRefreshing = false,
            isSearchHistoryLoading = false,

            chatCount = 0,
            currentChatId = null,
            deletingQuery = null,
            chatToDelete = null,
            isDeleting = false,
            signedInUser = null,
        )
    )
    val uiState: MutableState<UiState> = _uiState
    val uiStateFlow: State<UiState> get() = _uiState

    init {
        getApplication<Application>().apply {
            val channelId = getString(R.string.notification_channel_id_unread)
            val channelName = getString(R.string.notification_channel_name_unread)
            val importance = NotificationManager.IMPORTANCE_LOW
            NotificationChannel(channelId, channelName, importance).apply {
                setShowBadge(true)

                // set sound to null for silent
                setSound(null, null)
            }.let { channel ->
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        listenIncomePastMessageUseCase.listenIncomePastMessages()
            .onEach { pastMessage ->
                AppLog.log("#WS# chatViewModel at ChatListView. listen income message. it = $pastMessage")
                var isChatFound = false
                val chats = uiState.value.chats?.map { chat ->
                    if (chat.chatId.value == pastMessage.chatId) {
                                isChatFound = true
                                chat.copy(
                                    latestMessageText = pastMessage.voiceChatDuration?.formatted ?: pastMessage.text,
                                    latestMessageType = pastMessage.type.transform().second ?: chat.latestMessageType,
                                    latestMessageCreatedAt = pastMessage.createdAt,
                                    unreadMessageCount = if (uiState.value.currentChatId?.value == chat.chatId.value) chat.unreadMessageCount else chat.unreadMessageCount + 1,
                                )
                            } else {
                                chat
                            }
                }?.also {
                    // the chat is not in the loaded list yet, so reload the list
                    if (!isChatFound) {
                        fetchChatList(clear = true)
                        return@onEach
                    }
                }?.sortedWith(CriteriaDateComparator())
                _uiState.value = uiState.value.copy(
                    chats = chats,
                )
                // no chat list yet: start one with this chat
                if (chats == null) {
                    uiState.value.copy(
                        chats = listOf(
                            Chat(
                                chatId = ChatId(pastMessage.chatId),
                                type = pastMessage.type.transform().first ?: ChatType.user,
                                name = pastMessage.speaker.name,
                                iconUrl = pastMessage.speaker.iconUrl,
                                latestMessageText = pastMessage.text,
                                latestMessageType = pastMessage.type.transform().second,

                                latestMessageCreatedAt = pastMessage.createdAt,
                                memberIds = listOf(pastMessage.speaker.id),
                                unreadMessageCount = 1,
                                updatedAt = pastMessage.createdAt,
                                createdAt = pastMessage.createdAt,

                                iconData = null,

                            )
                        )
                    ).let { updatedState ->
                        _uiState.value = updatedState
                    }
                }
            }
            .launchIn(viewModelScope)

        listenUpdatedMessageUseCase.invoke().onEach { updatedMessage ->
            when (updatedMessage.updateType) {
                MessageUpdateType.edited -> {
                    val chats = uiState.value.chats?.map { chat ->

                        if (chat.chatId.value == updatedMessage.chatId) {
                            if (chat.latestMessageId == updatedMessage.id) {
                                chat.updateLatestMessage(
                                    latestMessage = LatestMessage(
                                        updatedMessage.text!!,
                                        updatedMessage.type!!.transform().second,
                                    )
                                )
                            } else {
                                chat
                            }
                        } else {
                            chat
                        }
                    }
                    _uiState.value = uiState.value.copy(
                        chats = chats,
                    )
                }
                else -> {
                    // do nothing
                }
            }
        }.launchIn(viewModelScope)

        observeCurrentChatUseCase.invoke().onEach { chatId ->
            this@ChatListViewModel._uiState.value =
                uiState.value.copy(currentChatId = chatId)
        }.launchIn(viewModelScope)

        fetchChatList(clear = true)
        analyticsManager.track(AnalyticsEvent(AnalyticsEventName.chats))
        userFlowProvider.observeSignedInUser(isCaching = true)
            .onEach(SignedInUserObserver(userFlowProvider, this))
            .launchIn(viewModelScope)
    }

    override fun getScreenViewRepository(): ScreenViewRepository {
        return this.navigator
    }

    override val screen: AnalyticsEventName
        get() = AnalyticsEventName.chats

    fun setSearchMode(boolean: Boolean) {
        this._uiState.value = uiState.value.copy(isSearchMode = boolean)
    }

    fun fetchChatList(clear: Boolean) {
        AppLog.log("fetchChatList called. clear = $clear. job.isActive = ${chatListJob?.isActive}")
        if (clear && chatListJob?.isActive == true) {
            chatListJob?.cancel()
        }

        if (!clear && (uiState.value.isChatListRefreshing || uiState.value.isChatListPagingProgress)) {
            return
        }

        if (!clear && !uiState.value.hasMoreChats) {
            return
        }

        chatListJob = getChatListUseCase.invoke(
            criteriaDate = if (clear) {
                null
            } else {
                uiState.value.chats?.lastOrNull()?.criteriaDate
            },
        )
            .onEach {
                AppLog.log("fetchChatList. onEach. it = $it")
                when (it) {
                    is Resource.Failure -> {
                        this@ChatListViewModel._uiState.value = uiState.value.copy(
                            isChatListRefreshing = false,
                            isChatListPagingProgress = false,
                            hasMoreChats = false,
                        )
                        val exception = it.error
                        if (exception is ApiException && exception.errorCode == ApiErrorCode.NO_TOKEN) {
                            authUseCase.signOut().launchIn(viewModelScope)
                        }
                        exception.toErrorMessage()?.let { string ->
                            eventChannel.emit(Effect.ShowMessage(string))
                        }
                    }

                    is Resource.Loading -> {
                        this@ChatListViewModel._uiState.value =
                            uiState.value.copy(
                                isChatListRefreshing = clear,
                                isChatListPagingProgress = !clear,
                            )
                    }

                    is Resource.Success -> {
                        if (clear) {
                            this@ChatListViewModel._uiState.value = uiState.value.copy(
                                chats = it.data,
                                isChatListRefreshing = false,
                                isChatListPagingProgress = false,
                                hasMoreChats = it.data.isNotEmpty(),
                            )
                        } else {
                            mergeModels(
                                lastItems = uiState.value.chats,
                                newItems = it.data,
                            ).also { pair ->
                                this@ChatListViewModel._uiState.value = uiState.value.copy(
                                    chats = pair.first,
                                    isChatListRefreshing = false,
                                    isChatListPagingProgress = false,
                                    hasMoreChats = pair.second,
                                )
                            }
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun fetchSearchHistory(clear: Boolean) {
        if (clear && searchJob?.isActive == true) {
            searchJob?.cancel()
        }

        if (!clear && (uiState.value.isSearchRefreshing || uiState.value.isSearchHistoryLoading)) {
            return
        }
        if (!clear && uiState.value.searchHistory?.canFetchNext != true) {
            return
        }

        searchJob = searchHistoryUseCase.invoke(
            searchHistory = if (clear) null else uiState.value.searchHistory,
        )
            .onEach {
                when (it) {
                    is Resource.Failure -> {
                        _uiState.value = uiState.value.copy(
                            searchHistory = uiState.value.searchHistory?.copy(
                                canFetchNext = false,
                            ),
                            isSearchRefreshing = false,
                            isSearchHistoryLoading = false,
                        )

                        it.error.toErrorMessage()?.let { string ->
                            eventChannel.emit(Effect.ShowMessage(string))
                        }
                    }

                    is Resource.Loading -> {
                        this@ChatListViewModel._uiState.value =
                            uiState.value.copy(
                                isSearchRefreshing = clear,
                                isSearchHistoryLoading = !clear,
                            )
                    }

                    is Resource.Success -> {
                        mergeModels(
                            lastItems = if (clear) null else uiState.value.searchHistory?.values,
                            newItems = it.data.values,
                        ).also { pair ->
                            this@ChatListViewModel._uiState.value = uiState.value.copy(
                                searchHistory = SearchHistory(pair.first ?: emptyList(), pair.second),
                                isSearchRefreshing = false,
                                isSearchHistoryLoading = false,
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun setSearchText(text: String) {
        _uiState.value = uiState.value.copy(
            searchText = text
        )
    }

    fun setChatToDelete(chat: Chat?) {
        _uiState.value = uiState.value.copy(
            chatToDelete = chat,
        )
    }

    fun exitSearchMode() {
        setSearchMode(false)
        setSearchText("")
    }

    fun clearSearchText() {
        setSearchText("")
    }

    /** チャットを非表示にした結果を一覧に反映する。 */
    suspend fun onDeleteChatResult(chat: Chat, result: Resource<Boolean>) {
        HideChatCoroutine(this, chat).invoke(result)
    }
}
