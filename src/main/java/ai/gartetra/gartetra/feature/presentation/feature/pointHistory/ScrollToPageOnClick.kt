/*
 * Click handler that launches a coroutine in the given scope so the plain click callback can run
 * the suspending page jump.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageOnClick(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            ScrollToPageAction(pagerState, page)
        }
    }
}
