package app.profile.accountlist

import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.FollowItem
import androidx.compose.runtime.Composable

/**
 * Adapter so FollowItem can be passed as a no-argument composable.
 */
internal class FollowActionsContent(
    private val follow: Follow,
    private val onUnfollow: () -> Unit,
    private val onConfirm: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      FollowItem(
        follow = follow,
        onUnfollow = onUnfollow,
        onDismiss = onConfirm
      )
    }
  }
