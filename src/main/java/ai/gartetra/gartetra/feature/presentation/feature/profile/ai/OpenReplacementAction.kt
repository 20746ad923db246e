/*
 * Click handler that navigates to the replacement route for the profile's current AI.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import androidx.navigation.NavController

class OpenReplacementAction(
    val viewModel: AIProfileViewModel,
    val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // The id is read on each click, so an aiId of 7 gives replacement/7.
        navController.navigate("replacement/${viewModel.uiState.value.aiId.value}")
    }
}
