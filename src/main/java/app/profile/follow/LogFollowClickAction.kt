/*
 * Navigates to the profile of a clicked follow request's account, choosing the route from the
 * account type.
 */
package app.profile.follow

import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.navigation.NavController

class LogFollowClickAction(
    private val follow: Follow,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Only AccountType.user goes to user_profile; every other type goes to ai_profile.
        val route = if (follow.account.type == AccountType.user) {
            "user_profile/" + follow.account.id.value + "/ "
        } else {
            "ai_profile/" + follow.account.id.value + "/ "
        }

        navController.navigate(route)
    }
}
