/*
 * Draws one blocked account as an AccountRow, with callbacks that open its profile or unblock it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.account.BlockedAccount

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.items.AccountRow

@Composable
fun AnimatedVisibilityScope.BlockedAccountItemContent(
    account: BlockedAccount,
    navController: NavController,
    viewModel: BlockingListViewModel,
) {
    // Both callbacks capture this entry's account, so a tap always acts on the row it came from.
    AccountRow(
        account.account,
        account.relationship,
        OpenProfileAction(account, navController),
        UnblockAccountAction(viewModel, account),
        false,
    )
}
