/*
 * Drives a screen that lists blocked accounts. It loads them page by page from a date-keyed
 * source, lets the user pick one account, and then sends a block update for it. Both flows report
 * progress as Resource values (Loading, Success, Failure), and each step replaces the single
 * UiState by copying it, so any field a step does not name keeps its value. A failure clears the
 * busy flags and, when an error message can be built, is sent once through the events flow. Init
 * runs the first fetchBlockingList(true), and paging needs canFetchNext to have been set by an
 * earlier successful load.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import app.usecase.account.UpdateBlockUseCase
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import exception.AirFriendException
import logging.AppLog
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import resource.Resource
import app.usecase.user.GetBlockedAccountsUseCase
import repository.ScreenViewRepository
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class BlockingListViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val repository: GetBlockedAccountsUseCase,
    private val friendRepository: UpdateBlockUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val connectivity: ScreenViewRepository,
) : ScreenViewLoggingViewModel, BaseViewModel(errorMessageGenerator, application) {

    /**
     * Holds the latest list-loading collection so a refresh can cancel a running one; the update
     * flow is not tracked here.
     */
    private var job: Job? = null

    /**
     * One-shot events for the UI; the code only ever sends error messages.
     */
    sealed class UiEvent(val message: String) {
        class ErrorEvent(message: String) : UiEvent(message)
    }

    /**
     * A MutableSharedFlow with no replay: emit suspends until subscribers receive the event, and
     * an event sent while nobody collects is lost.
     */
    private val eventChannel = MutableSharedFlow<UiEvent>()
    val events = eventChannel
    override fun getScreenViewRepository(): ScreenViewRepository = connectivity

    /**
     * blockedAccountList stays null until the first successful load, which tells "not loaded yet"
     * apart from an empty list.
     */
    data class UiState(
        val blockedAccountList: List<BlockedAccount>? = null,
        val targetAccount: BlockedAccount? = null,
        val isListRefreshing: Boolean = false,
        val isListPaging: Boolean = false,
        val isUpdating: Boolean = false,
        val canFetchNext: Boolean = false
    )

    /**
     * state and mutableState are the same object, so writes through either are seen by both.
     */
    val mutableState: MutableState<UiState> = mutableStateOf(UiState())
    val state: MutableState<UiState> = mutableState


    init {
        // Construction fails with AppException when the saved state has no "user_id"; the value
        // itself is not kept.
        savedStateHandle.get<String>("user_id")
            ?: throw AirFriendException.AppException("not_found")
        fetchBlockingList(true)
        analyticsManager.track(
            AnalyticsEvent(
                AnalyticsEventName.activity_blocked_accounts
            )
        )
    }

    /**
     * With refresh=true the list reloads from the current time and is replaced. With refresh=false
     * the next page is appended.
     */
    fun fetchBlockingList(refresh: Boolean) {
        if (refresh) {
            // A refresh takes priority over a running load. The old job is cancelled so its late
            // results cannot overwrite the fresh list.
            if (job?.isActive == true) job?.cancel()
        } else {
            // A page request is dropped while any load runs or once a load said no more data
            // exists. For example, a refresh that returns zero accounts sets canFetchNext to
            // false.
            if (state.value.isListRefreshing || state.value.isListPaging) return
            if (!state.value.canFetchNext) return
        }

        // Paging continues from the last loaded account; a refresh starts from now
        val offsetDate = if (refresh)
            Date()
        else state.value.blockedAccountList?.lastOrNull()?.criteriaDate ?: Date()

        // If the list is empty or not loaded, the offset computed above falls back to now, so
        // paging then behaves like a refresh query.
        job = repository.getBlockedAccounts(offsetDate)
            .onEach { result ->
                AppLog.log("fetchCreatings. result = $result")
                when (result) {
                    is Resource.Loading -> {
                        // Sets the flag checked on the paging guard, so duplicate page requests
                        // are ignored until this load ends.
                        mutableState.value = state.value.copy(
                            isListRefreshing = refresh,
                            isListPaging = !refresh,
                        )
                    }
                    is Resource.Success -> {
                        if (refresh) {
                            // An empty first page turns paging off.
                            val list = result.data
                            mutableState.value = state.value.copy(
                                blockedAccountList = list,
                                isListRefreshing = false,
                                isListPaging = false,
                                canFetchNext = list.isNotEmpty()
                            )
                        } else {
                            // mergeModels returns the combined list together with the flag for
                            // whether more pages may follow.
                            val (modifiedList, canFetchNext) =
                                mergeModels(this, state.value.blockedAccountList, result.data)
                            mutableState.value = state.value.copy(
                                blockedAccountList = modifiedList,
                                isListRefreshing = false,
                                isListPaging = false,
                                canFetchNext = canFetchNext
                            )

                        }
                    }
                    is Resource.Failure -> {
                        // canFetchNext is cleared, so later page requests return early until a
                        // refresh succeeds.
                        mutableState.value = state.value.copy(
                            isListRefreshing = false,
                            isListPaging = false,
                            canFetchNext = false
                        )
                        // An event is emitted only when a message can be built for the throwable.
                        toErrorMessage(result.throwable)?.let {
                            eventChannel.emit(UiEvent.ErrorEvent(it))
                        }
                    }
                    else -> {}
                }
            }.launchIn(viewModelScope)
    }

    /**
     * remote=false only stores the account as targetAccount, while remote=true sends the update.
     * Every call is ignored while an update is in progress, including plain selections.
     */
    fun updateBlocking(blockedAccount: BlockedAccount, remote : Boolean) {
        if (state.value.isUpdating) return
        // Without a remote update the account is only selected as the target
        if (remote.not()) {
            mutableState.value = state.value.copy(
                targetAccount = blockedAccount
            )
            return
        }
        // This collection is not stored in job, so a list refresh does not cancel it.
        friendRepository.updateBlock(blockedAccount)
            .onEach { result ->
                AppLog.log("updateFriendship. result = $result")
                when (result) {
                    is Resource.Loading -> {
                        // Sets the flag that makes further updateBlocking calls return early.
                        mutableState.value = state.value.copy(
                            isUpdating = true
                        )
                    }
                    is Resource.Success -> {
                        val accountUpdated = result.data
                        // Replaces the entry whose id value matches the returned account and keeps
                        // the order. With no match, the entries stay as they were, and a null list
                        // stays null.
                        val list = state.value.blockedAccountList?.toMutableList()?.map {
                            if (it.account.id.value == accountUpdated.account.id.value)
                                accountUpdated
                            else it
                        }?.toList()
                        // The target is cleared only on success, so after a failure the same
                        // account stays selected.
                        mutableState.value = state.value.copy(
                            blockedAccountList = list,
                            targetAccount = null,
                            isUpdating = false
                        )
                    }
                    is Resource.Failure -> {
                        // targetAccount is left untouched here.
                        mutableState.value = state.value.copy(
                            isUpdating = false
                        )
                        toErrorMessage(result.throwable)?.let {
                            eventChannel.emit(UiEvent.ErrorEvent(it))
                        }
                    }
                    else -> {}
                }
            }.launchIn(viewModelScope)
    }


    override fun onResume(owner: LifecycleOwner) {
        // The super<> qualifier picks ScreenViewLoggingViewModel's implementation among the
        // inherited ones.
        super<ScreenViewLoggingViewModel>.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<ScreenViewLoggingViewModel>.onPause(owner)
    }

    /**
     * The same event name is tracked once in init.
     */
    override val screen: AnalyticsEventName get() {
        return AnalyticsEventName.activity_blocked_accounts
    }
}
