/*
 * Wraps SignUpForm as a composable lambda over an AnimatedVisibilityScope. It captures the
 * navigation controller, URI handler, snackbar host state and view model once, and passes them on
 * each call.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler

class SignContentLambda(
    private val navController: androidx.navigation.NavController,
    private val uriHandler: UriHandler,
    private val snackbarHostState: i4.f1_2,
    private val model: SignViewModel
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        SignUpForm(navController, uriHandler, snackbarHostState, model)
    }
}
