package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import chat.ui.ChatSheetComposableSingletons
import chat.ui.CreateGroupItemContent
import chat.ui.IndexMapper
import chat.ui.ItemCallbackProvider
import lists.canLoadMore

class FollowListContent(
    private val follows: List<Follow>,
    private val viewModel: CreateGroupViewModel,
    private val listState: LazyListState
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            count = follows.size,
            key = null,
            itemContent = CreateGroupItemContent(
                follows,
                follows,
                viewModel
            ),
            contentType = IndexMapper(ItemCallbackProvider, follows)
        )

        if (viewModel.uiState.value.canFetchMemberListNext) {
            // Extra trailing item while the member list can still grow
            lazyColumn.item(content = ChatSheetComposableSingletons.sheetSpacer)
            if (listState.canLoadMore()) {
                viewModel.fetchGroupMembers(nextPage = false)
            }
        }
    }

}
