/*
 * Holds the state of a search screen opened for one account with a keyword, running paged searches
 * through the injected search use case while inheriting shared data actions from AbsDataViewModel.
 * In init, the account id, account type and keyword come from navigation arguments; init then
 * builds the state and starts the first search at once. searchProfiles either starts fresh from
 * given text or continues from the stored text and paging id, and hands each emitted result to
 * handleSearchResult. The UI observes uiState and effects.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.report.sheet.AbsDataViewModel
import app.privacy.ApiErrorMessages
import app.privacy.SettingsHelpers
import app.privacy.ScreenViewLoggingViewModel
import exception.AirFriendException.AppException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLog
import app.usecase.report.SendReportUseCase
import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider
import app.search.SearchDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.usecase.data.DataUseCase
import app.usecase.data.DeleteDataUseCase
import app.usecase.data.FetchDataCommentsUseCase
import app.usecase.data.FetchLikedUsersUseCase
import app.usecase.data.GetDataUseCase
import app.usecase.data.LikeDataUseCase

/**
 * Constructor dependencies other than searchRepository and navigator are passed straight to
 * AbsDataViewModel.
 */
@HiltViewModel
class ProfileSearchResultViewModel @Inject constructor(
    private val searchRepository: SearchDataUseCase,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
    userFlowProvider: UserFlowProvider,
    deleteDataUseCase: DeleteDataUseCase,
    deleteCommentUseCase: GetDataUseCase,
    likeDataUseCase: LikeDataUseCase,
    fetchLikedUsersUseCase: FetchLikedUsersUseCase,
    fetchDataCommentsUseCase: FetchDataCommentsUseCase,
    postCommentUseCase: DataUseCase,
    sendReportUseCase: SendReportUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val navigator: ScreenViewRepository
) : AbsDataViewModel(
    userFlowProvider = userFlowProvider,
    fetchLikedUsersUseCase = fetchLikedUsersUseCase,
    fetchDataCommentsUseCase = fetchDataCommentsUseCase,
    postCommentUseCase = postCommentUseCase,
    deleteDataUseCase = deleteDataUseCase,
    deleteCommentUseCase = deleteCommentUseCase,
    likeDataUseCase = likeDataUseCase,
    sendReportUseCase = sendReportUseCase,
    errorMessageGenerator = errorMessageGenerator,
    application = application
), ScreenViewLoggingViewModel {
    data class UiState(
        val accountId: AccountId,
        val accountType: AccountType,
        val searchText: String,
        val isDataSearching: Boolean,
        val canDataFetchNext: Boolean,
        val dataPagingId: PagingId?,
        val searchedData: List<AIData>?,
        val isProgress: Boolean
    )

    sealed class ProfileSearchEffect(val message: String) {
        class ProfileSearchErrorEffect(message: String) : ProfileSearchEffect(message)
    }

    /**
     * Emitters push one-off effects here, and the flow is exposed read-only below; with no replay,
     * an effect emitted while nobody collects is not delivered later.
     */
    internal val mutableEffects = MutableSharedFlow<ProfileSearchEffect>()
    val effects: SharedFlow<ProfileSearchEffect?> = mutableEffects
    /**
     * Assigned in init rather than here because its starting values come from the saved navigation
     * arguments; uiState is the same object exposed as read-only State.
     */
    internal val mutableUiState: MutableState<UiState>
    val uiState: State<UiState>
    override fun getScreenViewRepository(): ScreenViewRepository {
        return navigator
    }

    override val screen: AnalyticsEventName get() {
        return AnalyticsEventName.profile_search_result_data
    }

    /**
     * Removal relies on AIData equality and drops the first element equal to aiData. An update
     * instead swaps every element sharing aiData's dataId value. A null list stays null in both
     * cases.
     */
    override fun onDataUpdated(aiData: AIData, remove: Boolean) {
        var updatedList: List<AIData>? = null
        if (remove) {
            updatedList = uiState.value.searchedData
                ?.toMutableList()
                ?.apply {
                    remove(aiData)
                }
                ?.toList()
        } else {
            updatedList = uiState.value.searchedData?.map {
                if (it.dataId.value == aiData.dataId.value) aiData else it
            }
        }
        mutableUiState.value = uiState.value.copy(
            searchedData = updatedList
        )
    }

    /**
     * Returns whether a request was started. A new search needs non-empty sanitized text and
     * starts without a paging id. A next-page request is refused while isDataSearching is set or
     * when no paging id is stored. For example, a new search for text that sanitizes to empty
     * returns false and leaves the state untouched.
     */
    fun searchProfiles(searchText: String, isNewSearch: Boolean): Boolean {
        val sanitizedSearchText = SettingsHelpers.sanitizeInput(searchText)
        if (isNewSearch && sanitizedSearchText.isEmpty()) {
            return false
        }
        if (!isNewSearch && uiState.value.isDataSearching) {
            return false
        }
        // Fetching the next page needs the paging id of the previous one
        if (!isNewSearch &&
            uiState.value.dataPagingId?.value.isNullOrEmpty()
        ) {
            return false
        }
        // Paging reuses the stored search text rather than the argument, so the next page matches
        // the query that produced the paging id.
        val searchTextToUse = if (isNewSearch) sanitizedSearchText else uiState.value.searchText
        val accountId = uiState.value.accountId
        val pagingId = if (isNewSearch) null else uiState.value.dataPagingId
        val repository = searchRepository
        // Results are collected in viewModelScope, so collection stops when the view model is
        // cleared.
        repository(
                accountId,
                searchTextToUse,
                pagingId
        ).onEach {
            handleSearchResult(it, isNewSearch, searchTextToUse)
        }.launchIn(
            viewModelScope
        )
        return true
    }

    fun updateSearchText(text: String) {
        mutableUiState.value = uiState.value.copy(
            searchText = text
        )
    }

    companion object {
        /**
         * Reruns with the stored search text; the Boolean result of searchProfiles is discarded.
         */
        fun refreshSearch(viewModel: ProfileSearchResultViewModel, isNewSearch: Boolean) {
            viewModel.searchProfiles(viewModel.uiState.value.searchText, isNewSearch)
        }
    }

    /**
     * A missing account_id, account_type or keyword argument throws AppException. An account_type
     * that names no AccountType constant makes valueOf throw. Either way, the view model cannot be
     * built without all three.
     */
    init {
        val accountIdString = savedStateHandle.get<String>("account_id")
        val accountId = (AccountId(accountIdString ?: throw AppException("failed", null)))
        val accountTypeString = savedStateHandle.get<String>("account_type")
        val accountType =
            (AccountType.valueOf(accountTypeString ?: throw AppException("failed", null)))
        val keyword = savedStateHandle.get<String>("keyword")
            ?: throw AppException("failed", null)
        AppLog.info("searchResultViewModel. init. keyword = $keyword")
        mutableUiState = mutableStateOf(
            UiState(
                accountId,
                accountType,
                keyword,
                isDataSearching = false,
                canDataFetchNext = false,
                dataPagingId = null,
                searchedData = null,
                isProgress = false
            )
        )
        uiState = mutableUiState

        // Must follow the state assignment above, since searchProfiles reads uiState and would
        // otherwise find it unset.
        searchProfiles(keyword, true)
        analyticsManager.track(
            AnalyticsEvent(AnalyticsEventName.profile_search_result_data)
        )
    }
}
