/*
 * On each click, navigates to the creator's user profile route, built from the raw value of the
 * creator's id.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.domain.model.group.Group
import androidx.navigation.NavController

class OpenCreatorProfile(
    private val navigator: NavController,
    private val group: Group
) : () -> Unit {
    override fun invoke() {
        navigator.navigate("user_profile/${group.creator.id.value}/ ")
    }
}
