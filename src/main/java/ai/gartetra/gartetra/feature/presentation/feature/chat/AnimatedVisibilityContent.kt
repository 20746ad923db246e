/*
 * Wraps ChatScreen so it can be called as an AnimatedVisibility content block, passing it the
 * navigator and chat view model it was built with.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class AnimatedVisibilityContent(private val viewModel: ChatViewModel, private val navigator: NavController) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        ChatScreen(navigator, viewModel)
    }
}
