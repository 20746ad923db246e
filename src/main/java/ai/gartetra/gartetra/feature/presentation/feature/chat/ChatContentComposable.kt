/*
 * Shows the chat screen only while the view model's UI state is neither loading nor holding an
 * error message. Each time it is invoked, it reads the current state and hands the animated
 * content to AnimatedVisibilityContent.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class ChatContentComposable(private val viewModel: ChatViewModel, private val navigator: NavController) {
    @Composable
    operator fun invoke() {
        val state = viewModel.uiState.value
        // On exit the content slides to the fixed offset -148 that FixedOffsetLambda returns,
        // whatever its width. On enter it starts from the offset that FixedNegativeOffsetLambda
        // gives.
        AnimatedVisibility(
            visible = !state.isLoading && state.errorMessage == null,
            enter = slideInHorizontally(initialOffsetX = FixedNegativeOffsetLambda),
            exit = slideOutHorizontally(targetOffsetX = FixedOffsetLambda)
        ) {
            AnimatedVisibilityContent(viewModel, navigator)(this)
        }
    }
}
