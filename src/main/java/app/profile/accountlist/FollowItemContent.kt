/*
 * Lazy-list item content that draws one entry of follows as an AccountItem. The entry shows the
 * follow's account and relationship and gets two actions: one that opens the profile through the
 * navigator and one that removes the follow through the viewModel.
 */
package app.profile.accountlist

import app.ui.items.AccountItemKt
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.FollowListViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.OpenProfileAction2
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.RemoveFollowAction
import lazylist.LazyItemScope
import androidx.navigation.NavController
import runtime.Composer

class FollowItemContent(
    @JvmField val follows: List<*>,
    @JvmField val navigator: NavController,
    @JvmField val viewModel: FollowListViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Only itemScope and index get compare slots. The 4/2 and 32/16 values mean changed or the
        // same, and a slot the caller already filled is kept as is.
        val dirty = if ((changed and 14) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        val dirtyWithIndex = if ((changed and 112) == 0) {
            dirty or if (composer.changedInt(index)) 32 else 16
        } else {
            dirty
        }
        // The row is skipped only when both slots are marked the same, giving 2|16 under the mask,
        // and the composer allows skipping. A change in follows alone does not prevent the skip.
        if ((dirtyWithIndex and 731) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The cast fails for any element that is not a Follow, and an index outside follows
            // throws before the cast.
            val follow = follows[index] as Follow
            AccountItemKt.AccountItem(
                follow.account,
                follow.relationship,
                OpenProfileAction2(follow, navigator),
                RemoveFollowAction(follow, viewModel),
                false,
                composer,
                72,
                16
            )
        }
    }
}
