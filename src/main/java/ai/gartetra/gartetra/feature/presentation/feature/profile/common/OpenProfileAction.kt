/*
 * Opens the profile screen for an account, choosing the route from the account type and building
 * it from the account id.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.BlockedAccount

import androidx.navigation.NavController

class OpenProfileAction(
    private val account: BlockedAccount,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Only user and ai types lead anywhere; any other type falls into the empty branch and
        // nothing happens.
        when (account.account.type) {
            AccountType.user -> {
                navController.navigate("user_profile/" + account.account.id.value + "/ ")
            }
            AccountType.ai -> {
                navController.navigate("ai_profile/" + account.account.id.value + "/ ")
            }
            else -> {}
        }
    }
}
