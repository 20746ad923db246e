/*
 * Function object that, when invoked, navigates to the user_profile route built from the user's
 * account id value.
 */
package app.report.sheet

import ai.gartetra.gartetra.domain.model.user.User
import androidx.navigation.NavController

/** Navigates to a user's profile screen. */
internal class OpenUserProfileAction(
    private val user: User,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        val path = "user_profile/${user.account.id.value}/ "
        navController.navigate(path)
    }
}
