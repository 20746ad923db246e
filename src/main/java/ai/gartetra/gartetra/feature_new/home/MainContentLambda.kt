/*
 * Joins MainContentKeyProvider and MainContentKeyHandler into one suspending block that keeps
 * watching the list while its coroutine lives.
 */
package ai.gartetra.gartetra.feature_new.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Calls onClick whenever the first visible item's key matches query.
internal class MainContentLambda(
    private val listState: LazyListState,
    private val query: String,
    private val onClick: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits only when the key changes, so a match fires once per arrival, not per
        // scroll frame; collectLatest cancels an older handler.
        snapshotFlow(MainContentKeyProvider(listState)).collectLatest(MainContentKeyHandler(query, onClick))
    }
}
