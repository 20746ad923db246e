/*
 * HomeViewModel drives the home screen through two StateFlows and one event stream: one state
 * holds feature categories per type, the chosen category per type, and featured AI results and
 * loading flags per category id; the other holds the search text and a paged search history. On
 * creation it loads categories for the default GENRE type and logs a home analytics event. Loading
 * categories selects the first one and then fetches its featured AI with force. Featured AI
 * requests and search history requests both run in viewModelScope and change state only by
 * replacing it with copy. Errors are turned into messages by toErrorMessage and emitted as
 * ShowError events.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategory
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryType
import ai.gartetra.gartetra.domain.model.search.SearchHistory
import ai.gartetra.gartetra.domain.model.search.SearchQuery

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.privacy.BaseViewModel
import app.privacy.ApiErrorMessages
import app.privacy.ScreenViewLoggingViewModel

import app.repository.FeatureCategoryRepository
import app.repository.RecommendationRepository

import resource.Resource

import app.search.DeleteSearchHistoryUseCase
import app.search.FetchSearchHistoryAction
import app.search.FetchSearchHistoryErrorHandler
import app.search.FetchSearchHistoryUseCase

import repository.ScreenViewRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val featureCategoryRepository: FeatureCategoryRepository,
    private val featuredAIRepository: RecommendationRepository,
    private val searchRepository: FetchSearchHistoryUseCase,
    private val historyRepository: DeleteSearchHistoryUseCase,
    analyticsManager: AnalyticsManager,
    errorMessageGenerator: ApiErrorMessages,

    application: Application,
    private val resourceProvider: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {
    /**
     * Categories and selections are keyed by type, so each type keeps its own list and choice.
     * Featured results and loading flags are keyed by category id, so switching categories does
     * not discard results already loaded.
     */
    data class UiState(
        val isSearching: Boolean = false,
        val featureCategories: Map<FeatureCategoryType, List<FeatureCategory>> = mapOf(),
        val selectedCategoryType: FeatureCategoryType = FeatureCategoryType.GENRE,
        val selectedCategoryMap: Map<FeatureCategoryType, FeatureCategory?> = emptyMap(),
        val featuredAIMap: Map<FeatureCategoryId, FeaturedAIResultWrapper> = emptyMap(),
        val loadingStateMap: Map<FeatureCategoryId, Boolean> = emptyMap(),
    )

    /**
     * isRefreshing marks a full reload and isProgress marks a next-page load. deletingQuery holds
     * the entry being deleted until the delete reports success or failure.
     */
    data class SearchState(
        val searchText: String = "",
        val searchHistory: SearchHistory? = null,
        val isRefreshing: Boolean = false,
        val isProgress: Boolean = false,
        val deletingQuery: SearchQuery? = null
    )

    sealed class UiEvent(val message: String) {
        class ShowError(message: String) : UiEvent(message)
    }

    /**
     * Pairs a featured result with a flag saying whether another page is available.
     */
    data class FeaturedAIResultWrapper(val result: FeaturedAIResult, val hasMore: Boolean)

    /**
     * This is internal, so it can be written from within the same module, while uiState offers a
     * read-only view.
     */
    internal val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    private val mutableSearchState = MutableStateFlow(SearchState())
    val searchState: StateFlow<SearchState> = mutableSearchState

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped. While
     * collectors exist, emit suspends until they have received it.
     */
    internal val mutableEvents = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = mutableEvents

    override fun getScreenViewRepository(): ScreenViewRepository = resourceProvider

    override val screen get() = AnalyticsEventName.home

    /**
     * Categories are requested for the initial selectedCategoryType, which is GENRE.
     */
    init {
        fetchFeatureCategories()
        analyticsManager.logEvent(AnalyticsEvent(AnalyticsEventName.home))
    }

    override fun onResume(owner: LifecycleOwner) = super.onResume(owner)

    override fun onPause(owner: LifecycleOwner) = super.onPause(owner)

    fun clearSearchText() {
        mutableSearchState.value = searchState.value.copy(searchText = "")
    }

    fun updateSearchText(text: String) {
        mutableSearchState.value = searchState.value.copy(searchText = text)
    }

    /**
     * Returns early once a list is stored for the current type, so each type is loaded at most
     * once through this path.
     */
    fun fetchFeatureCategories() {
        val type = uiState.value.selectedCategoryType
        if (uiState.value.featureCategories[type] != null) {
            return
        }

        viewModelScope.launch {
            // Every emission replaces the stored list for the type captured before launch.
            featureCategoryRepository.getFeatureCategories(type)
                .catch { toErrorMessage(it)?.let { mutableEvents.emit(UiEvent.ShowError(it)) } }
                .collect { categories ->
                    mutableUiState.value = uiState.value.let {
                        val map = it.featureCategories.toMutableMap()
                        map[type] = categories
                        it.copy(featureCategories = map)
                    }

                    // An empty list is still stored, but nothing is selected and no featured fetch
                    // follows. Each emission resets that type's selection to the first item.
                    val selected = categories.firstOrNull() ?: return@collect
                    val map = uiState.value.selectedCategoryMap.toMutableMap()
                    map[type] = selected

                    mutableUiState.value = uiState.value.let {
                        it.copy(selectedCategoryMap = map)
                    }

                    refreshSelectedCategory(true)
                }
        }
    }

    /**
     * saveAIProfiles is passed straight through as fetchFeaturedAI's force flag.
     */
    fun refreshSelectedCategory(saveAIProfiles: Boolean) {
        val state = uiState.value
        val selected = state.selectedCategoryMap[state.selectedCategoryType]

        fetchFeaturedAI(selected, saveAIProfiles)
    }

    /**
     * Returns without a request when the category or its id is null, or when a request for that id
     * is already marked as loading.
     */
    fun fetchFeaturedAI(selected: FeatureCategory?, force: Boolean) {
        selected ?: return
        val originFeatureCategoryId = selected.id ?: return
        val state = mutableUiState.value

        if (state.loadingStateMap[originFeatureCategoryId] == true) {
            return
        }

        // The loading flag is set for a forced reload or a first load. A non-forced call that
        // already has a cached result leaves the flag unchanged.
        if (force || state.featuredAIMap[originFeatureCategoryId] == null) {
            mutableUiState.value = uiState.value.let {
                it.copy(loadingStateMap = it.loadingStateMap + Pair(originFeatureCategoryId, true))
            }
        }

        // previous supplies the paging cursors. For example, with force false and a cached result,
        // its startRecsysAIId and lastRecsysAIId are sent; with force true, both are null.
        val previous = uiState.value.featuredAIMap[originFeatureCategoryId]
        viewModelScope.launch {
            // Failures and results are passed to handler objects that receive this view model, the
            // category id, force and the previous wrapper.
            featuredAIRepository.getFeaturedAi(
                originFeatureCategoryId,
                if (force) null else previous?.result?.startRecsysAIId,
                if (force) null else previous?.result?.lastRecsysAIId
            )
                .catch(
                    FetchFeaturedAiErrorHandler(
                        this@HomeViewModel,
                        originFeatureCategoryId
                    )
                )
                .collect(
                    FetchFeaturedAiResultHandler(
                        this@HomeViewModel,
                        originFeatureCategoryId,
                        force,
                        previous
                    )
                )
        }
    }

    fun fetchSearchHistory(refresh: Boolean) {
        // Paging is skipped while a request runs or when no further page is available
        if (!refresh && (searchState.value.isRefreshing || searchState.value.isProgress || searchState.value.searchHistory?.canFetchNext != true)) {
            return
        }
        // On refresh the action gets no prior history; when paging, it gets the current history.
        flow<Resource<SearchHistory>> {
            FetchSearchHistoryAction(
                searchRepository,
                if (refresh) null else searchState.value.searchHistory
            )(this)
        }
            .catch { FetchSearchHistoryErrorHandler(searchRepository)(this, it) }
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        // For example, refresh false gives isRefreshing false and isProgress true,
                        // which also blocks further paging calls until the load ends.
                        mutableSearchState.value = searchState.value.copy(isRefreshing = refresh, isProgress = !refresh)
                    }

                    is Resource.Success -> {
                        val state = searchState.value
                        // On refresh, no previous values are passed, so only the new page is kept.
                        // When values comes back null, the history becomes an empty list.
                        val (values, canFetchNext) = mergeModels(this@HomeViewModel,
                            if (refresh) null else searchState.value.searchHistory?.values,
                            result.data.values
                        )
                        mutableSearchState.value = state.copy(
                            searchHistory = SearchHistory(values.orEmpty().map { it as SearchQuery }, canFetchNext),
                            isRefreshing = false,
                            isProgress = false
                        )
                    }

                    is Resource.Failure -> {
                        val state = searchState.value
                        // Setting canFetchNext to false stops later non-refresh calls until a
                        // refresh succeeds. No error event is emitted here.
                        val history = searchState.value.searchHistory?.copy(canFetchNext = false)
                        mutableSearchState.value = state.copy(
                            searchHistory = history,
                            isRefreshing = false,
                            isProgress = false
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only the type changes here; categories for the new type load only when
     * fetchFeatureCategories is called.
     */
    fun setCategoryType(type: FeatureCategoryType) {
        mutableUiState.value = uiState.value.copy(selectedCategoryType = type)
    }

    /**
     * The category is stored under the current type and fetched without force, so a cached result
     * is reused and its cursors are sent.
     */
    fun selectCategory(category: FeatureCategory) {
        mutableUiState.value = uiState.value.let {
            it.copy(selectedCategoryMap = it.selectedCategoryMap + (it.selectedCategoryType to category))
        }
        fetchFeaturedAI(category, false)
    }

    fun setSearchFocused(focused: Boolean) {
        mutableUiState.value = uiState.value.copy(isSearching = focused)
    }

    /** 検索履歴から1件削除する */
    fun deleteSearchQuery(searchQuery: SearchQuery) {
        // Does nothing when no history is loaded. Otherwise the query is marked as deleting before
        // the use case runs.
        val history = searchState.value.searchHistory ?: return
        mutableSearchState.value = searchState.value.copy(deletingQuery = searchQuery)
        // The use case gets the query and the current history. On success, the history it returns
        // replaces the stored one.
        historyRepository(searchQuery, history)
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        mutableSearchState.value = searchState.value.copy(searchHistory = result.data, deletingQuery = null)
                    }

                    is Resource.Failure -> {
                        mutableSearchState.value = searchState.value.copy(deletingQuery = null)
                        // The old history is kept. An error event is emitted only when there is a
                        // throwable and toErrorMessage returns a message; other results change
                        // nothing.
                        result.throwable?.let { toErrorMessage(it) }?.let { mutableEvents.emit(UiEvent.ShowError(it)) }
                    }

                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }
}
