/*
 * Holds the state for a paged list of Creating entries belonging to one account, read from saved
 * navigation arguments, and lets the user change the relationship with each entry's account. Every
 * list load goes through fetchCreatings, which collects a use-case flow into a Compose-observable
 * UiState, while updateRelationship collects a second flow and patches single items in place. Both
 * flows run in viewModelScope and report failures as one-off ShowError events. The first refresh
 * starts in the constructor, so the screen begins in the refreshing state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.Creating
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import app.usecase.ai.GetCreatingsUseCase
import exception.AirFriendException.AppException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLog
import resource.Resource
import app.usecase.user.RelationshipUpdater
import repository.ScreenViewRepository
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreatingListViewModel @Inject constructor(
    private val creatingRepository: GetCreatingsUseCase,
    private val friendshipRepository: RelationshipUpdater,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val navigator: ScreenViewRepository,
) : BaseViewModel(
    errorMessageGenerator,
    application
), ScreenViewLoggingViewModel
{
    override fun getScreenViewRepository(): ScreenViewRepository = navigator
    // Reads state, so it is only valid after the init block has assigned state; any "from" other
    // than "activity", including the empty default, logs as created_ais.
    override val screen: AnalyticsEventName
        get() = when (state.value.from) {
            "activity" -> AnalyticsEventName.activity_created_ais
            "user" -> AnalyticsEventName.created_ais
            else -> AnalyticsEventName.created_ais
        }

    private val _state: MutableState<UiState>
    val state: State<UiState>

    // With no replay or buffer, an error emitted while nobody collects events is dropped rather
    // than kept for a later collector.
    private val _event = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _event

    // Only list fetches are tracked here, so a refresh can cancel a stale fetch; relationship
    // updates are never cancelled.
    private var fetchJob: Job? = null

    init {
        // A missing user_id makes construction fail instead of showing an empty list.
        val userId = savedStateHandle.get<String>("user_id") ?: throw AppException("not_found", null)
        val from = savedStateHandle.get<String>("from") ?: ""
        val s = UiState(
            userId = AccountId(userId),
            from = from,
            creatings = null,
            isListRefreshing = true,
            isListPaging = false,
            canFetchNext = false,
            isUpdating = false,
            targetCreating = null,
        )
        _state =
            mutableStateOf(s)
        state = _state
        // Because isListRefreshing starts true, any paging call before this first result arrives
        // is ignored by the guard below.
        fetchCreatings(true)

        analyticsManager.track(AnalyticsEvent(name = screen))
    }

    // A refresh cancels a running fetch and starts from now; otherwise the next page follows the loaded list.
    fun fetchCreatings(refresh: Boolean) {
        if (refresh) {
            // Cancelling first keeps an older refresh or page from overwriting the newer result
            // when it completes.
            if (fetchJob?.isActive == true) fetchJob?.cancel()
        } else {
            // Prevents two page loads, or a page load during a refresh, from being collected at
            // once.
            if (state.value.isListRefreshing || state.value.isListPaging) return
            if (!state.value.canFetchNext) return
        }
        // Paging uses the createdAt of the last loaded item's account as the cursor, for example
        // the tenth item's date after a ten-item page; an empty or null list falls back to now,
        // the same as a refresh.
        val cursor =
            if (refresh) Date()
            else state.value.creatings?.lastOrNull()?.account?.createdAt ?: Date()
        fetchJob =
                creatingRepository(
                    state.value.userId,
                    cursor,
                )
            .onEach {
                when (it) {
                    is Resource.Success -> {
                        // A refresh replaces the list outright, and an empty first page turns
                        // paging off.
                        if (refresh)
                            _state.value = state.value.copy(
                                creatings = it.data,
                                isListRefreshing = false,
                                isListPaging = false,
                                canFetchNext = it.data.isNotEmpty(),
                            )
                        else {
                            // Here this is the view model itself; the helper returns the combined
                            // list together with whether another page should be requested.
                            val (creatings, canFetchNext) = mergeModels(
                                this,
                                state.value.creatings,
                                it.data,
                            )
                            _state.value = state.value.copy(
                                isListRefreshing = false,
                                isListPaging = false,
                                creatings = creatings,
                                canFetchNext = canFetchNext,
                            )
                        }

                    }
                    is Resource.Failure -> {
                        // After a failure, paging stays off until a refresh succeeds.
                        _state.value = state.value.copy(
                            isListRefreshing = false,
                            isListPaging = false,
                            canFetchNext = false,
                        )
                        // An event is emitted only when a message can be produced for the error.
                        toErrorMessage(it.error)?.let { msg -> _event.emit(UiEvent.ShowError(msg)) }
                    }
                    is Resource.Loading -> {
                        // Exactly one of the two flags is set, so the UI can tell a
                        // pull-to-refresh from a bottom-of-list load.
                        _state.value = state.value.copy(isListRefreshing = refresh, isListPaging = !refresh)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    // Accounts already requested or followed are only stored as the target and not changed here;
    // any other account is updated at once, and null clears the target.
    fun onCreatingSelected(creating: Creating?) {
        if (creating != null) {
            if (creating.relationship.isRequesting || creating.relationship.isFollowing)
                _state.value = state.value.copy(targetCreating = creating)
            else updateRelationship(creating)
        } else _state.value = state.value.copy(targetCreating = null)

    }

    // The target is cleared before the request, so a pending selection never survives an update.
    fun updateRelationship(creating: Creating) {
        _state.value = state.value.copy(targetCreating = null)
        friendshipRepository.updateRelationship(
            creating,
        )
            .onEach {
                AppLog.log("updateFriendship. result = $it")
                when (it) {
                    is Resource.Success -> {
                        // Every list entry whose account id value matches the returned item is
                        // replaced and the others are kept in order; a null list stays null.
                        val updateCreating = it.data
                        val creatings = state.value.creatings?.toMutableList()?.map {
                            AppLog.log("loop it.id = ${it.account.id.value } updateCreating.id = ${updateCreating.account.id}")
                            if (it.account.id.value == updateCreating.account.id.value){
                                updateCreating
                            } else it
                        }?.toList()
                        _state.value = state.value.copy(isUpdating = false, creatings = creatings)
                    }
                    is Resource.Failure -> {
                        _state.value = state.value.copy(isUpdating = false)
                        toErrorMessage(it.error)?.let { msg -> _event.emit(UiEvent.ShowError(msg)) }
                    }
                    is Resource.Loading -> _state.value = state.value.copy(isUpdating = true)
                }
            }
            .launchIn(viewModelScope)
    }

    // The message is passed to the base class and read back through msg.
    sealed class UiEvent(private val _msg: String) {
        class ShowError(msg: String): UiEvent(msg)

        val msg: String
            get() = _msg
    }

    // One immutable snapshot; every change above is made by copying it into _state so Compose sees
    // a new value.
    data class UiState(
        val userId: AccountId,
        val from: String,
        val creatings: List<Creating>?,
        val isListRefreshing: Boolean,
        val isListPaging: Boolean,
        val canFetchNext: Boolean,
        val isUpdating: Boolean,
        val targetCreating: Creating?,
    )

}
