/*
 * Suspending effect body that links the list's scroll position to paging. LastVisibleIndexProvider
 * is read inside snapshotFlow, and each changed index goes to AIProfileRootCollector.
 */
package aiprofile.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import lazylist.ChatListState

class LastItemScrollEffect(
    val listState: ChatListState,
    val viewModel: AIProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Emits the index of the last visible item whenever the list layout changes.
        val lastVisibleIndexFlow = snapshotFlow(LastVisibleIndexProvider(listState))
        // collectLatest cancels an unfinished collector call when a newer index arrives, and this
        // call suspends for as long as the flow stays active.
        lastVisibleIndexFlow.collectLatest(AIProfileRootCollector(listState, viewModel))
    }
}
