/*
 * Calls AllSearchResultScreen again with the navigation controller, view model and changed flags
 * captured when it was built.
 */
package search.ui

import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel
import ai.gartetra.gartetra.feature.presentation.feature.search.SearchResultViewKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController

// Runs the search result screen again when its recompose scope is invalidated.
class SearchResultsContent(
    private val navController: NavController,
    private val viewModel: AllSearchResultViewModel,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The incoming force argument is unused. The stored flags get bit 0 set before
        // updateChangedFlags, so changed = 0 arrives as 1.
        SearchResultViewKt.AllSearchResultScreen(navController, viewModel, composer, updateChangedFlags(changed or 1))
    }
}
