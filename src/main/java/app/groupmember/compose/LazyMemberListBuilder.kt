/*
 * Builds the lazy member list with one AccountItem per follow. An item is shown as selected when
 * its follow is in the view model's selectedFollows, and clicking it toggles that follow by
 * writing a new UI state.
 */
package app.groupmember.compose

import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.member.GroupMemberListViewModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import logging.AppLog
import app.ui.items.AccountItem
import app.theme.AppColors

internal class LazyMemberListBuilder(
    private val follows: List<Follow>,
    private val viewModel: GroupMemberListViewModel,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val lazyListScope = p1
        // No keys are given, so items are tracked by position. Content type goes through
        // DefaultContentTypeLambda, which gives null for every index.
        lazyListScope.items(
            count = follows.size,
            key = null,
            contentType = ContentTypeLambda(DefaultContentTypeLambda, follows),
            itemContent = { p2 ->
                val follow = follows[p2]
                val lastAccount = follows.last()
                val isLast = follow.followId == lastAccount.followId
                val account = follow.account
                AccountItem(
                    account = account,
                    isSelected = viewModel.uiState.value.selectedFollows.contains(follow),
                    onClick = {
                        AppLog.tag("#GMLVM")
                        val message = "addMember. follow = " + follow
                        AppLog.log(message)
                        // Toggles the follow in the selection
                        viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                            selectedFollows = viewModel.uiState.value.selectedFollows.toMutableList()
                                .also { list ->
                                    if (list.contains(follow)) {
                                        // Only the first equal entry is removed. The copy comes
                                        // from a new mutable list, so the previous selection list
                                        // is not changed.
                                        list.remove(follow)
                                    } else {
                                        // A follow that is not yet selected is added to the end,
                                        // so the selection keeps the order of the clicks.
                                        list.add(follow)
                                    }
                                }
                                .toList()
                        )
                        Unit
                    }
                )
                if (!isLast) {
                    // A row gets a divider unless its followId matches the last follow's. With
                    // three follows, dividers appear after rows 0 and 1 only. Calling
                    // follows.last() cannot fail here because items are built only when the count
                    // is above zero.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(start = 64.dp)
                            .height(1.dp),
                        color = AppColors.colors.current.divider.copy(
                            alpha = 0.2f
                        )
                    )
                }
            }
        )
    }
}
