/*
 * Renders VerificationForm, passing the animation state and view model through unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.compose.runtime.Composable
import i4.f1_2

@Composable
fun AuthContentLambda(animationState: f1_2, viewModel: SignViewModel) {
    VerificationForm(animationState, viewModel)
}
