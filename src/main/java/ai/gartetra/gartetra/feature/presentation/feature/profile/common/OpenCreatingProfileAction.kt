/*
 * Tap callback that navigates to the ai_profile route built from the creating's account id value,
 * followed by a slash and a single-space segment.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.ai.Creating
import androidx.navigation.NavController

class OpenCreatingProfileAction(
    private val navController: NavController,
    private val creating: Creating
) : () -> Unit {
    override fun invoke() {
        navController.navigate("ai_profile/${creating.account.id.value}/ ")
    }
}
