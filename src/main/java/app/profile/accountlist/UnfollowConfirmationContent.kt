/*
 * Renders the confirmation question for a follow entry, asking about unblocking when its
 * relationship is blocking and about unfollowing otherwise.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text

class UnfollowConfirmationContent(val follow: Follow) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      Text(
        text = if (follow.relationship.isBlocking) {
          stringResource(R.string.Are_you_sure_to_unblock_this_account)
        } else stringResource(R.string.Are_you_sure_to_unfollow_this_account),
      )
    }
  }
