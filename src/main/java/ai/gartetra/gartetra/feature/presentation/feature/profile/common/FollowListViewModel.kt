/*
 * Drives a screen that lists the followers or followings of one account, whose follow type, id and
 * account type are read from saved-state arguments. fetchFollowList collects a paged flow from the
 * list use case in viewModelScope and folds its Loading, Success and Failure states into one
 * Compose state value. updateRelationship does the same with the relationship updater and swaps
 * the returned follow into the loaded list. Both paths report errors as ShowError events on a
 * shared flow. Paging starts from the last loaded follow's date, and canFetchNext starts false, so
 * a refresh (run from init) must succeed before any next-page call does anything.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.FollowType
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.usecase.account.UpdateBlockUseCase
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import exception.AirFriendException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource
import app.usecase.user.FollowListScope
import app.usecase.user.RelationshipUpdater
import repository.ScreenViewRepository
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FollowListViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val listRepository: FollowListScope,
    private val relationshipRepository: RelationshipUpdater,
    val updateBlockUseCase: UpdateBlockUseCase,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val screenViewRepository: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator, application),
    ScreenViewLoggingViewModel {
    override fun getScreenViewRepository(): ScreenViewRepository = screenViewRepository

    /**
     * follows stays null until the first successful load, and targetFollow holds the follow whose
     * change is waiting for the user to confirm.
     */
    data class UiState(
        val followType: FollowType,
        val account: Pair<AccountId, AccountType>,
        val follows: List<Follow>?,
        val isListRefreshing: Boolean,
        val isListPaging: Boolean,
        val isUpdating: Boolean,
        val canFetchNext: Boolean,
        val targetFollow: Follow?
    )

    sealed class Event(val message: String) {
        class ShowError(message: String) : Event(message)
    }

    /**
     * Holds the job of the latest list load so that a refresh can cancel it and an older request
     * cannot overwrite newer results.
     */
    private var fetchJob: Job? = null

    /**
     * A missing argument throws AppException, and a string that matches no FollowType constant
     * makes valueOf throw, so the view model cannot be created without a valid type.
     */
    private val followType = savedStateHandle.get<String>("follow_type")?.let {
        FollowType.valueOf(value = it)
    } ?: throw AirFriendException.AppException("not_found", null)

    /**
     * Both the id and the account type must be present, and if either is missing, construction
     * fails with the same exception.
     */
    private val account = savedStateHandle.get<String>("account_id")?.let {
        AccountId(value = it)
    }?.let { accountId ->
        val accountType = savedStateHandle.get<String>("account_type")?.let {
            AccountType.valueOf(it)
        } ?: throw AirFriendException.AppException("not_found", null)
        Pair(accountId, accountType)
    } ?: throw AirFriendException.AppException("not_found", null)

    val mutableUiState = mutableStateOf(
        UiState(
            followType = followType,
            account = account,
            follows = null,
            isListRefreshing = false,
            isListPaging = false,
            isUpdating = false,
            canFetchNext = false,
            targetFollow = null
        )
    )
    val uiState = mutableUiState

    /**
     * With the default settings this flow has no replay, so an event emitted while nothing is
     * collecting is lost.
     */
    val events = MutableSharedFlow<Event>()
    val eventFlow = events

    init {
        // This must stay below the property declarations, because Kotlin runs initializers in
        // source order and the fetch reads uiState.
        fetchFollowList(refresh = true)
        when(followType) {
            FollowType.FOLLOWER -> analyticsManager.track(AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.followers))
            FollowType.FOLLOWING -> analyticsManager.track(AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.following))
        }
    }

    fun fetchFollowList(refresh: Boolean) {
        if(refresh) {
            // Refreshing replaces the list, so an in-flight load (refresh or page) is cancelled
            // instead of waited for.
            if(fetchJob?.isActive == true) {
                fetchJob?.cancel()
            }
        } else {
            // A page request is ignored while any load is running or after the last load showed
            // there is nothing more to fetch.
            if(uiState.value.isListRefreshing || uiState.value.isListPaging) {
                return
            }
            if(!uiState.value.canFetchNext) {
                return
            }
        }

        // Next page continues from the last loaded follow's creation date
        val fetchDate = if(refresh) {
            Date()
        } else {
            // If nothing is loaded yet, paging falls back to the current time and behaves like a
            // refresh query.
            uiState.value.follows?.lastOrNull()?.createdAt ?: Date()
        }
        
        fetchJob = listRepository.invoke(followType = uiState.value.followType, accountId = uiState.value.account.first, accountType = uiState.value.account.second, date = fetchDate)
            .onEach { resource ->
                when(resource) {
                    is Resource.Loading -> {
                        // Only one flag becomes true: a refresh sets isListRefreshing, and a page
                        // load sets isListPaging.
                        mutableUiState.value = uiState.value.copy(isListRefreshing = refresh, isListPaging = !refresh)
                    }
                    is Resource.Success -> {
                        if(refresh) {
                            // An empty first page turns paging off. For example, a result of 0
                            // follows sets canFetchNext to false.
                            mutableUiState.value = uiState.value.copy(follows = resource.data, isListRefreshing = false, isListPaging = false, canFetchNext = resource.data.isNotEmpty())
                        } else {
                            // The pair's first value becomes the new list, and its second value
                            // decides whether another page may be requested.
                            val concat = mergeModels(this, uiState.value.follows, resource.data)

                            mutableUiState.value = uiState.value.copy(
                                follows = concat.first,
                                isListRefreshing = false,
                                isListPaging = false,
                                canFetchNext = concat.second
                            )
                        }
                    }
                    is Resource.Failure -> {
                        // After a failure, paging stays off until the next refresh turns it back
                        // on.
                        mutableUiState.value = uiState.value.copy(isListRefreshing = false, isListPaging = false, canFetchNext = false)
                        // An event is emitted only when toErrorMessage yields a message.
                        toErrorMessage(resource.throwable)?.let {
                            events.emit(Event.ShowError(it))
                        }
                    }
                }
            }.launchIn(viewModelScope)
    }

    fun updateRelationship(follow: Follow, force: Boolean) {
        // Only one relationship update is handled at a time, and taps during an update are
        // dropped.
        if(uiState.value.isUpdating) {
            return
        }

        // Followed or blocked accounts are only changed after confirmation
        if((follow.relationship.isFollowing || follow.relationship.isBlocking) && !force) {
            // The call stops here so the UI can ask for confirmation, and a confirmed change calls
            // again with force set to true.
            mutableUiState.value = uiState.value.copy(targetFollow = follow)
            return
        } else {
            // A confirmed or unguarded change clears any pending confirmation before the request
            // starts.
            mutableUiState.value = uiState.value.copy(targetFollow = null)
        }

        val pipeline = relationshipRepository.invoke(follow)
        pipeline.onEach { resource ->
            when (resource) {
                is Resource.Loading -> {
                    mutableUiState.value = uiState.value.copy(isUpdating = true)
                }
                is Resource.Success -> {
                    val newData = resource.data
                    // The entry with the same account id value is replaced by the returned follow
                    // and all others keep their positions. If nothing was loaded, follows stays
                    // null.
                    val list = uiState.value.follows?.map {
                        if(it.account.id.value == newData.account.id.value) {
                            newData
                        } else {
                            it
                        }
                    }
                    mutableUiState.value = uiState.value.copy (
                        follows = list,
                        isUpdating = false
                    )
                }
                is Resource.Failure -> {
                    mutableUiState.value = uiState.value.copy(
                        isUpdating = false
                    )
                    toErrorMessage(resource.throwable)?.let {
                        events.emit(Event.ShowError(it))
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Maps the follow type to the same event names that init sends to analytics.
     */
    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = when(followType) {
            FollowType.FOLLOWER -> AnalyticsEvent.AnalyticsEventName.followers
            FollowType.FOLLOWING -> AnalyticsEvent.AnalyticsEventName.following
        }
}
