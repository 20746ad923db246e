/*
 * When invoked, opens the group creator's profile by navigating to a user_profile route built from
 * the creator's id.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.domain.model.group.Group
import androidx.navigation.NavController

internal class NavigateToCreatorProfileAction(
    private val navController: NavController,
    private val group: Group,
) : () -> Unit {
    override fun invoke() {
        val route = "user_profile/${group.creator.id.value}/ "

        navController.navigate(route)
    }
}
