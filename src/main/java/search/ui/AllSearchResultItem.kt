/*
 * Draws one searched account as an AccountRow. A tap opens that account's profile through the
 * NavController. A dismiss action carries both the account and the view model, so dismissing goes
 * back to the shared search state.
 */
package search.ui

import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import ai.gartetra.gartetra.feature.presentation.feature.search.OpenAccountProfileAction
import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel
import ai.gartetra.gartetra.feature.presentation.feature.search.DismissAccountAction
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.items.AccountRow

@Composable
fun AllSearchResultItem(
    account: SearchedAccount,
    navController: NavController,
    viewModel: AllSearchResultViewModel,
) {
    // The row gets the inner account and relationship fields, while both actions keep the whole
    // SearchedAccount.
    AccountRow(
        account.account, account.relationship, OpenAccountProfileAction(account, navController),
        DismissAccountAction(account, viewModel), false
    )
}
