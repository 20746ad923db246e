package profile.follow.ui

import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** 一覧の末尾近くまで見えたらフォローリクエストの続きを読む。 */
class FollowRequestPagingEffect(
    private val listState: LazyListState,
    private val followRequests: List<Follow>,
    private val viewModel: UserProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This emits only when the last visible index changes. collectLatest drops work for an
        // index that has already been replaced.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collectLatest { lastVisibleItemIndex ->
                if (lastVisibleItemIndex != null && lastVisibleItemIndex >= followRequests.lastIndex - 1) {
                    viewModel.fetchFollowRequests(false)
                }
            }
    }
}
