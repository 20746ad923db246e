/*
 * Fills a LazyColumn with one animated row per blocked account, then adds a progress footer while
 * the view model reports more pages. The same list state the column scrolls is checked here to ask
 * the view model for the next page. Reaching the end therefore triggers loading without any
 * separate scroll listener.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.account.BlockedAccount

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import scroll.isScrolledToEnd

class BlockedAccountListContent(
    private val accounts: List<BlockedAccount>,
    private val viewModel: BlockingListViewModel,
    private val listState: LazyListState,
    private val navController: NavController,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // The lambda receives the row index, which runs from 0 to accounts.size - 1, so indexing
        // the list is in bounds.
        p1.items(count = accounts.size) {
            AnimatedVisibility(visible = true) {
                BlockedAccountItemContent(
                    account = accounts[it],
                    navController = navController,
                    viewModel = viewModel,
                )
            }
        }
        // While more pages are available, show a footer and request the next page once the list end is reached
        if (viewModel.state.value.canFetchNext) {
            // The footer is added after every account row, so it shows up only at the bottom.
            p1.item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
            // This check runs whenever the list content is rebuilt, so a fetch can be requested on
            // each rebuild while the end stays visible.
            if (listState.isScrolledToEnd()) {
                viewModel.fetchBlockingList(false)
            }
        }
    }
}
