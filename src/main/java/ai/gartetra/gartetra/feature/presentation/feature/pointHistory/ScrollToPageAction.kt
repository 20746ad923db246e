/*
 * Jumps the pager to a page without animation, suspending until done.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToPageAction(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
