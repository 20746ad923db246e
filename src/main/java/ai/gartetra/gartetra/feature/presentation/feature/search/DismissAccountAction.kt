/*
 * When invoked, asks the all-search view model to dismiss the held searched account, passing false
 * as its flag.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.account.SearchedAccount

internal class DismissAccountAction(
    private val account: SearchedAccount,
    private val viewModel: AllSearchResultViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissAccount(account, false)
    }
}
