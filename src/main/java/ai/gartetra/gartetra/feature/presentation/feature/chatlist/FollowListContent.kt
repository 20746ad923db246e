/*
 * Fills a lazy list with one row per follow, plus a trailing loading row while more members can be
 * fetched. The same call also asks for the next page.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import about.IndexMapper
import app.ui.components.LoadingRow
import lists.canLoadMore

class FollowListContent(
    private val follows: List<Follow>,
    private val viewModel: CreateGroupViewModel,
    private val listState: LazyListState
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // A null key makes the list key items by position.
        lazyColumn.items(
            count = follows.size,
            key = null,
            itemContent = { index -> CandidateMemberRow(follows[index], viewModel) },
            contentType = IndexMapper({ null }, follows)
        )

        if (viewModel.uiState.value.canFetchMemberListNext) {
            // Extra trailing item while the member list can still grow
            lazyColumn.item { LoadingRow() }
            // Checked each time this content runs, so the next-page fetch can be requested more
            // than once.
            if (listState.canLoadMore()) {
                viewModel.fetchGroupMembers(isNew = false)
            }
        }
    }

}
