/*
 * Shows the TopBar inside an animated visibility slot, at full width, with horizontal and vertical
 * padding read from dimension resources through j2_2.c. Its menu click launches OpenSheetEffect in
 * the given coroutine scope through LaunchOpenSheetLambda. Its navigator click goes to the
 * subscription screen through NavigateToSubscriptionReference.
 */
package app.ui.authenticated

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.TopBar
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import c5.j2_2
import kotlinx.coroutines.CoroutineScope
import app.ui.scaffold.m6_2

class AuthenticatedAnimatedContent(
    private val viewModel: AuthenticatedViewModel,
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val viewState: m6_2,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // TopBar always receives changed = 8, whatever value this lambda was given, and fresh
        // callback objects are built on every invocation.
        TopBar(
            viewModel = viewModel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = j2_2.c(R.dimen.toolbar_padding_horizontal, composer),
                    vertical = j2_2.c(R.dimen.toolbar_padding_vertical, composer),
                ),
            onClickMenu = LaunchOpenSheetLambda(scope, viewState),
            onClickNavigator = NavigateToSubscriptionReference(navController),
            composer = composer,
            changed = 8,
        )
    }
}
