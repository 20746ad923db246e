/*
 * Supplies the pager's page count as one page per PointHistoryViewModel.Page entry, shared through
 * a single INSTANCE.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

class PagerStateInitializer private constructor() : () -> Int {
    override fun invoke(): Int {
        return PointHistoryViewModel.Page.entries.size
    }

    companion object {
        val INSTANCE = PagerStateInitializer()
    }
}
