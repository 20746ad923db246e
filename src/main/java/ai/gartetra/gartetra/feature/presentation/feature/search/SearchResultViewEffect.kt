/*
 * Launches SearchResultEventsEffect in the scope given at construction rather than the parameter
 * scope and then returns, so the event collection runs for as long as that outer scope lives.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchResultViewEffect(
    private val scope: CoroutineScope,
    private val viewModel: AllSearchResultViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        scope.launch(block = SearchResultEventsEffect(viewModel, context))
    }
}
