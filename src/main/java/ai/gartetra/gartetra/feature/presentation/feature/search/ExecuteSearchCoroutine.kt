/*
 * Folds one search response into ProfileSearchResultViewModel's UI state. Loading marks a search
 * in progress, success replaces or appends results and stores the new paging id, and failure stops
 * searching and may emit an error effect. The isPageRefresh flag decides whether a fresh list is
 * started or the current one is extended.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import resource.Resource

internal suspend fun ProfileSearchResultViewModel.handleSearchResult(
    response: Resource<Pair<List<AIData>, PagingId>>,
    isPageRefresh: Boolean,
    searchText: String,
) {
    when (response) {
        is Resource.Loading -> {
            // A page refresh drops the old paging id and list, so the screen shows its loading
            // panel instead of stale rows.
            if (isPageRefresh) {
                mutableUiState.value = uiState.value.copy(
                    isDataSearching = true,
                    dataPagingId = null,
                    searchedData = null,
                )
            } else {
                mutableUiState.value = uiState.value.copy(
                    isDataSearching = true,
                )
            }
        }

        is Resource.Success -> {
            val filteredData = mutableListOf<AIData>()
            val searchedData: List<AIData> = if (isPageRefresh) {
                filteredData.addAll(response.data.first)
                response.data.first
            } else {
                // Append only results that are not already listed
                for (data in response.data.first) {
                    // Deduplicates by dataId; for example, listed ids 1,2 and response ids 2,3
                    // keep only 3, giving 1,2,3.
                    if (uiState.value.searchedData?.any { it.dataId.value == data.dataId.value } != true) {
                        filteredData.add(data)
                    }
                }
                (uiState.value.searchedData.orEmpty() + filteredData).toMutableList()
            }
            // canDataFetchNext stays true only while a response adds at least one new item, so an
            // empty page or a page of only duplicates ends paging.
            mutableUiState.value = uiState.value.copy(
                searchText = searchText,
                isDataSearching = false,
                canDataFetchNext = filteredData.isNotEmpty(),
                dataPagingId = response.data.second,
                searchedData = searchedData,
            )
        }

        is Resource.Failure -> {
            mutableUiState.value = uiState.value.copy(
                isDataSearching = false,
                canDataFetchNext = false,
            )
            // The effect is emitted only when errorMessage yields a non-null message.
            errorMessage(response.throwable)?.let {
                mutableEffects.emit(ProfileSearchResultViewModel.ProfileSearchEffect.ProfileSearchErrorEffect(it))
            }
        }
    }
}
