/*
 * Launched-effect body for account paging that turns the account list's last visible index into a
 * flow and passes each emitted value to AccountLastIndexCollector, which may request more
 * accounts.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import logging.AppLog

class AccountSearchEffect(
    private val viewModel: AllSearchResultViewModel,
    private val listState: LazyListState,
    private val accounts: List<SearchedAccount>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLog.writer.log("#LaunchedEffect for scrollState")
        // snapshotFlow re-runs the provider when the layoutInfo it read changes and emits only
        // distinct values, and collectLatest cancels a collector call still suspended when a newer
        // index arrives.
        snapshotFlow(
            AccountScrollIndexProvider(listState)
        ).collectLatest(
            AccountLastIndexCollector(accounts, viewModel)
        )
    }
}
