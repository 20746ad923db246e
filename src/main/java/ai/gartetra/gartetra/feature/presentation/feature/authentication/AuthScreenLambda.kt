/*
 * Renders SignView, forwarding the navigation controller, animation state and view model unchanged
 * and adding nothing else.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import i4.f1_2

@Composable
fun AuthScreenLambda(navController: NavController, animationState: f1_2, viewModel: SignViewModel) {
    SignView(navController, animationState, viewModel)
}
