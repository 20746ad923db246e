/*
 * Renders one page of the point-history pager. The page index selects a Page entry, and that
 * entry's history from the map is shown as a full-width scrolling list of item rows. While it has
 * no history, a loading panel is shown.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.components.LoadingPanel

class HistoryPagerPage(
    private val historyByMonth: Map<PointHistoryViewModel.Page, PointHistory?>,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // The pager's page count must not exceed Page.entries.size, or this lookup throws
        // IndexOutOfBoundsException.
        val period = PointHistoryViewModel.Page.entries[page]
        // A missing key and a stored null both come back as null here, so both show the loading
        // panel.
        val history = historyByMonth[period]
        if (history != null) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(1f),
            ) {
                items(history.items) { item ->
                    PointHistoryItemRow(item = item)
                }
            }
        } else {
            // The month's history has not been fetched yet.
            LoadingPanel()
        }
    }
}
