/*
 * Suspending effect that watches a lazy list's scroll position and asks the view model for more
 * followed-account voices whenever the last item of the list comes into view. It runs until its
 * coroutine is cancelled, because collecting a snapshot flow does not end on its own.
 */
package app.voice.config2

import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class VoiceFollowingAccountSyncEffect(
    private val listState: LazyListState,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Emits the index of the last visible item, or null when nothing is laid out; snapshotFlow
        // emits only when this value differs from the previous one, so staying at the end does not
        // request again.
        val flow =
            snapshotFlow {
                listState.layoutInfo.visibleItemsInfo
                    .lastOrNull()
                    ?.index
            }
        // Load more voices once the last item of the list becomes visible
        flow.collectLatest { lastVisibleIndex ->
            val count = listState.layoutInfo.totalItemsCount
            // With 20 items, index 19 triggers a load while 18 does not; with an empty list count
            // - 1 is -1 and the null index never matches.
            if (lastVisibleIndex == count - 1) {
                // The account id and language come from the UI state at the moment the end is
                // reached.
                val current = viewModel.uiStateFlow.value
                viewModel.loadFollowingVoices(
                    false,
                    current.creatorAccountId,
                    AccountType.user,
                    current.targetLanguage,
                )
            }
        }
    }
}
