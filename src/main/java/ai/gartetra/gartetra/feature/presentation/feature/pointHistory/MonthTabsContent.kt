/*
 * Builds one month tab for each pager page. Each tab gets a click action that jumps to its page
 * and a label for the month that many months back. With pageCount 3, the labels are this month,
 * last month and the month before.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import app.ui.runtime.e4_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import k5.b_2
import kotlinx.coroutines.CoroutineScope

class MonthTabsContent(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // One tab per page, selected when it is the pager's current page.
        repeat(pagerState.pageCount) { index ->
            e4_2.b(
                24576, 492, 0L, 0L, null, composer, null,
                ScrollToPageOnClick(scope, pagerState, index),
                b_2.b(composer, 985984875, MonthTabLabel(index)),
                null,
                pagerState.currentPage == index,
                false,
            )
        }
    }
}
