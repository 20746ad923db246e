/*
 * Two full-size fading blocks are driven by one flag read from the model's current step.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.hilt.navigation.compose.hiltViewModel

// Switches between the gateway and the sign form depending on the current step.
@Composable
fun SignScreen(
    navController: androidx.navigation.NavController,
    uriHandler: UriHandler,
    model: SignViewModel = hiltViewModel()
) {
    // Every step other than gateway, including verification, shows the sign view.
    val isGateway = model.uiState.value.step == SignViewModel.Step.gateway
    AnimatedVisibility(
        visible = isGateway,
        modifier = Modifier.fillMaxSize(1.0f),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        InitialView(navController, model)
    }
    // Visibility is the inverse of the first block, so only one view shows at rest, though both
    // can be drawn while one fades out and the other fades in.
    AnimatedVisibility(
        visible = !isGateway,
        modifier = Modifier.fillMaxSize(1.0f),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        SignView(navController, uriHandler, model)
    }
}
