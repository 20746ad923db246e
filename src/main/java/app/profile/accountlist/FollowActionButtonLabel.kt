/*
 * Composable button label in the primary color. It reads "Unblock" when the follow's relationship
 * is blocking and "Unfollow" otherwise. The RowScope passed by the button is not used.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppColors

class FollowActionButtonLabel(
    @JvmField val follow: Follow
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(textButtonScope: RowScope) {
        Text(
            if (follow.relationship.isBlocking) {
                stringResource(R.string.Unblock)
            } else {
                stringResource(R.string.Unfollow)
            },
            color = AppColors.primary,
        )
    }
}
