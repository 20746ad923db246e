/*
 * Receives the last visible list index and asks the view model for more account results once the
 * list is shown within one item of the end of the loaded accounts.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import logging.AppLog

class AccountLastIndexCollector(
    private val accounts: List<SearchedAccount>,
    private val viewModel: AllSearchResultViewModel
) : suspend (Int?) -> Unit {
    override suspend fun invoke(lastIndex: Int?) {
        AppLog.writer.log("#LaunchedEffect collectLatest.accounts.lastIndex = ${accounts.lastIndex} lastIndex = $lastIndex")
        // With 10 accounts (lastIndex 9), index 8 or 9 triggers the fetch, while 7 does not; a
        // null index or an empty list never triggers it.
        if (lastIndex != null && lastIndex >= accounts.lastIndex - 1 && accounts.isNotEmpty()) {
            viewModel.fetchSearchResults(fetchNext = false, tab = AllSearchResultViewModel.SearchTab.ACCOUNT)
        }
    }
}
