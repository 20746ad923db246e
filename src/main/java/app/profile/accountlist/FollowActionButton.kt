/*
 * Composable that shows a TextButton running the given onClick, with its label drawn by
 * FollowActionButtonLabel for the same follow.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

class FollowActionButton(
    @JvmField val onClick: () -> Unit,
    @JvmField val follow: Follow
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(onClick = onClick, content = { FollowActionButtonLabel(follow)(this) })
    }
}
