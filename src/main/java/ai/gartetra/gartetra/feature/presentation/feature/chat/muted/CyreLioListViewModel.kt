/*
 * Loads a paged list of chats for one account and holds it in Compose state as muteChatList. The
 * constructor reads the account id from saved state, and init starts a refreshing fetch and then
 * logs a screen event. Each fetch collects the use case's Resource flow in viewModelScope: Loading
 * sets a loading flag, Success replaces or merges the list, and Failure clears the flags and may
 * emit a ShowMessage event. A refresh cancels the running job, while paging starts only when idle
 * and canFetchNext is set.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.muted

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.chat.Chat
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import exception.AirFriendException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource
import repository.ScreenViewRepository
import app.chat.usecase.GetCyreLioListUseCase
import app.chat.usecase.MuteChatUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CyreLioListViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val getCyreLioListUseCase: GetCyreLioListUseCase,
    val muteChatUseCase: MuteChatUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val router: ScreenViewRepository,
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {
    /**
     * Holds the collection started by the latest fetch, so that a refresh can cancel it.
     */
    private var fetchJob: Job? = null

    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: SharedFlow<UiEvent> = _eventFlow
    val events = _eventFlow

    data class UiState(
        val userId: AccountId,
        val muteChatList: List<Chat>?,
        val isListRefreshing: Boolean,
        val isListPaging: Boolean,
        val isUpdating: Boolean,
        val canFetchNext: Boolean,

        val muteChat: Chat?,
    )

    /**
     * A missing "account_id" entry throws AppException, so the view model cannot be built without
     * it.
     */
    private val _uiState = mutableStateOf(
        UiState(
            userId = savedStateHandle.get<String>("account_id")?.let { AccountId(it) }
                ?: throw AirFriendException.AppException("not_found", null),
            muteChatList = null,
            isListRefreshing = false,
            isListPaging = false,
            isUpdating = false,
            canFetchNext = false,

            muteChat = null,
        )
    )
    val uiState: State<UiState> = _uiState
    val mutableUiState = _uiState

    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.activity_muted_chats

    override fun getScreenViewRepository(): ScreenViewRepository = router

    init {
        // This refresh is called before logging, so the first load starts before the screen event
        // is sent.
        fetchCyreLioList(true)

        analyticsManager.logEvent(
            AnalyticsEvent(screen)
        )
    }

    fun fetchCyreLioList(isRefresh: Boolean){
        if(isRefresh){
            // Cancelling stops the old collection, so its late results cannot overwrite the list
            // from this refresh.
            if(fetchJob?.isActive == true) fetchJob?.cancel()
        }else{
            // Paging is ignored while either kind of load is running, and after a result that left
            // canFetchNext false.
            if(_uiState.value.isListRefreshing || _uiState.value.isListPaging) return
            if(!_uiState.value.canFetchNext) return
        }

        // A refresh starts from the current time. Paging starts from the criteriaDate of the last
        // loaded chat, or from now when the list is null or empty. For example, a last item dated
        // T requests the page from T.
        fetchJob = getCyreLioListUseCase(
            criteriaDate = if (isRefresh) Date() else _uiState.value.muteChatList?.lastOrNull()?.criteriaDate ?: Date(),
            pageSize = null
        )
            .onEach { result ->

                when(result) {
                    is Resource.Loading -> {
                        // Exactly one flag is set, and the paging guard above checks both of them.
                        _uiState.value = _uiState.value.copy(
                            isListRefreshing = isRefresh,
                            isListPaging = !isRefresh,
                        )
                    }

                    is Resource.Success -> {
                        if(isRefresh){
                            _uiState.value = _uiState.value.copy(
                                muteChatList = result.data,
                                isListRefreshing = false,
                                isListPaging = false,
                                canFetchNext = result.data.isNotEmpty()
                            )
                        }else{
                            // mergeModels returns both the combined list and whether paging may
                            // continue.
                            val (mergeList, canFetchNext) = mergeModels(
                                lastItems = _uiState.value.muteChatList,
                                newItems = result.data
                            )

                            _uiState.value = _uiState.value.copy(
                                muteChatList = mergeList,
                                isListRefreshing = false,
                                isListPaging = false,
                                canFetchNext = canFetchNext
                            )
                        }
                    }

                    is Resource.Failure -> {
                        // Setting canFetchNext to false means that after an error, only a refresh
                        // call can load data again.
                        _uiState.value = _uiState.value.copy(
                            isListRefreshing = false,
                            isListPaging = false,
                            canFetchNext = false,
                        )
                        // The shared flow has no replay, so if nothing is collecting when emit
                        // runs, the message is dropped.
                        toErrorMessage(result.error)
                            ?.let { errorMessage ->
                                _eventFlow.emit(
                                    UiEvent.ShowMessage(errorMessage)
                                )
                            }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Passing null clears the selection.
     */
    fun setSelectedChat(chat: Chat?){
        _uiState.value = _uiState.value.copy(
            muteChat = chat
        )
    }

    /**
     * Each event carries its display text; ShowMessage is the only subtype.
     */
    sealed class UiEvent(val message: String){
        class ShowMessage(message: String): UiEvent(message)
    }
}
