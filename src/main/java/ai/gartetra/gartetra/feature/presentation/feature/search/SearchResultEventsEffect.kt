/*
 * Collects the view model's effects stream for as long as the launching coroutine is active and
 * hands each effect to SearchResultToastEffect; collectLatest cancels an unfinished handler when a
 * newer effect arrives.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SearchResultEventsEffect(
    private val viewModel: AllSearchResultViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.effects.collectLatest(
            SearchResultToastEffect(context)
        )
    }
}
