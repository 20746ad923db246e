/*
 * Receives the last-visible index emitted by LastItemScrollEffect and compares it with the list's
 * final index, so a null index or any earlier position leaves the view model untouched.
 */
package aiprofile.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import lazylist.ChatListState

// Requests more data once the last item of the list becomes visible.
class AIProfileRootCollector(
    val listState: ChatListState,
    val viewModel: AIProfileViewModel,
) : suspend (Int?) -> Unit {
    override suspend fun invoke(value: Int?) {
        var lastVisibleItemIndex = value
        var totalItemsCount = listState.layoutInfo.totalItemsCount - 1
        if (lastVisibleItemIndex != null) {
            // With 20 items, totalItemsCount becomes 19, so only an index of 19 calls
            // fetchAiMyData(false).
            if (lastVisibleItemIndex == totalItemsCount) {
                viewModel.fetchAiMyData(false)
            }
        }
    }

}
