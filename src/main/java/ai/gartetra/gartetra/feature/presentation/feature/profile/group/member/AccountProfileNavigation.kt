/*
 * Click handler that opens a member's profile, choosing the ai_profile or user_profile route by
 * the account's type and appending the account's id to it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.account.AccountType
import androidx.navigation.NavController

class AccountProfileNavigation(
    private val account: Account,
    private val navigator: NavController
) : () -> Unit {

    override fun invoke() {
        // Any account type other than ai or user falls to the empty else branch, so tapping such a
        // member navigates nowhere.
        when (account.type) {
            AccountType.ai -> navigator.navigate(
                "ai_profile/" + account.id.value + "/ "
            )

            AccountType.user -> navigator.navigate(
                "user_profile/" + account.id.value + "/ "
            )

            else -> {}
        }
    }
}
