/*
 * Composable content for one text button that calls onDismiss when pressed; its label reads
 * Unblock while the account's relationship reports blocking and Unfollow otherwise.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.scaffold.Text
import app.ui.scaffold.TextButton
import app.theme.AppColors

private class BlockDialogContent(private val onDismiss: () -> Unit,val account: BlockedAccount) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      TextButton(onClick = onDismiss) {
        // The label is read from account.relationship during composition, and the click action
        // stays onDismiss for both labels.
        Text(
          text = if (account.relationship.isBlocking()) stringResource(R.string.Unblock) else stringResource(
            R.string.Unfollow
          ),
          color = AppColors.colors.current.textColor
        )
      }
    }
  }
