/*
 * Wraps one blocked account and its two callbacks as a composable lambda that renders
 * BlockedAccountItem, passing the account, onUnblock and onCancel through unchanged.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.BlockedAccountItem
import androidx.compose.runtime.Composable

private class BlockedAccountContent(
    private val account: BlockedAccount,
    private val onUnblock : () -> Unit,
    private val onCancel : () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      BlockedAccountItem(
        blockedAccount = account,
        onUnblock = onUnblock,
        onCancel = onCancel
      )
    }
  }
