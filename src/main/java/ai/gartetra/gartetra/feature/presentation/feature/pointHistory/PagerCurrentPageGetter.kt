/*
 * Wraps a PagerState as a no-argument function returning its current page, so snapshotFlow can
 * observe page changes.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import androidx.compose.foundation.pager.PagerState

class PagerCurrentPageGetter(
    private val pagerState: PagerState
) : () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
