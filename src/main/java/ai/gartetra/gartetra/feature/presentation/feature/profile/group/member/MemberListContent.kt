/*
 * Builds the lazy member list: an Add members header item first, then one GroupMemberItem per
 * account in the view model's state, then a closing divider.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import app.groupmember.compose.GroupMemberListComposables

class MemberListContent(
    private val viewModel: GroupMemberListViewModel,
    private val navigator: NavController,
) : (LazyListScope) -> Unit {

    override fun invoke(list: LazyListScope) {
        list.item {
            AddMembersHeaderContent(viewModel)(this)
        }

        // Members are read once while the list is built; when they are null the items block is
        // skipped, leaving only the header and the divider.
        val members = viewModel.uiState.value.accounts

        if (members != null) {
            list.items(
                count = members.size,
                key = null,
                contentType = { null },
                itemContent = { index ->
                    GroupMemberItem(members[index], viewModel, navigator)
                }
            )
        }

        list.item(content = GroupMemberListComposables.divider)
    }
}
