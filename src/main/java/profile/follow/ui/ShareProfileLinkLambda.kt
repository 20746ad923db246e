/*
 * Navigates to the followed account's profile: user accounts use the user_profile route, and every
 * other type uses ai_profile.
 */
package profile.follow.ui

import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.navigation.NavController

class ShareProfileLinkLambda(
    private val follow: Follow,
    private val navigator: NavController,
) : () -> Unit {
    override fun invoke() {
        // For example, id value 42 on a user account yields user_profile/42/ followed by a single
        // space.
        navigator.navigate(
            if (follow.account.type == AccountType.user)
                "user_profile/" + follow.account.id.value + "/ "
            else
                "ai_profile/" + follow.account.id.value + "/ "
        )
    }
}
