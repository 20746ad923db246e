package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import app.groupmember.compose.GroupMemberListComposables
import composables.MemberItemsLambda

class MemberListContent(
    private val viewModel: GroupMemberListViewModel,
    private val navigator: NavController,
) : (LazyListScope) -> Unit {

    override fun invoke(list: LazyListScope) {
        list.item {
            AddMembersHeaderContent(viewModel)(this)
        }

        val members = viewModel.uiState.value.members

        if (members != null) {
            list.items(
                count = members.size,
                key = null,
                contentType = { null },
                itemContent = { index ->
                    MemberItemsLambda(members, viewModel, navigator)(this, index)
                }
            )
        }

        list.item(content = GroupMemberListComposables.divider)
    }
}
