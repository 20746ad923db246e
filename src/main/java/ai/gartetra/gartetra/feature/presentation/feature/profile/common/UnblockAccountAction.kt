/*
 * Zero-argument callback that passes its stored account to the view model's updateBlocking with
 * the flag false.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.account.BlockedAccount

class UnblockAccountAction(
    private val viewModel: BlockingListViewModel, private val account: BlockedAccount
) : () -> Unit {
    override fun invoke() {
        viewModel.updateBlocking(account, false)
    }
}
