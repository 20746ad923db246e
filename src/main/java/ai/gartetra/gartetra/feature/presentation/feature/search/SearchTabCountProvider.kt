package ai.gartetra.gartetra.feature.presentation.feature.search

/**
 * Returns the number of SearchTab entries, so the count follows the enum whenever tabs are added
 * or removed.
 */
object SearchTabCountProvider : () -> Int {
    override fun invoke(): Int = AllSearchResultViewModel.SearchTab.values().size
}
