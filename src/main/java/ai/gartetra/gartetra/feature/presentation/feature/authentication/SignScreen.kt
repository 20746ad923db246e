package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.compose.animation.AnimatedVisibility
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
    val isGateway = model.state.value.step == SignViewModel.Step.gateway
    AnimatedVisibility(
        visible = isGateway,
        modifier = androidx.compose.foundation.layout.g_2.d(Modifier, 1.0f),
        enter = c4.g0_2.c(null, 0.0f, 3),
        exit = c4.g0_2.d(null, 3)
    ) {
        GatewayScreen(navController, model)
    }
    AnimatedVisibility(
        visible = !isGateway,
        modifier = androidx.compose.foundation.layout.g_2.d(Modifier, 1.0f),
        enter = c4.g0_2.c(null, 0.0f, 3),
        exit = c4.g0_2.d(null, 3)
    ) {
        SignForm(navController, uriHandler, model)
    }
}
