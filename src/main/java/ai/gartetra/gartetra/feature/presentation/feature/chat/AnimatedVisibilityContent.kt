package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import navigation.Navigator

class AnimatedVisibilityContent(private val viewModel: ChatViewModel, private val navigator: Navigator) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        ChatScreen(navigator, viewModel)
    }
}
