/*
 * Click callback that launches a coroutine in the supplied scope, running ScrollToLatestEffect for
 * the view model and repository.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ScrollToLatestEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchChatJobAction(
    private val viewModel: ChatViewModel,
    private val repository: j4.j0_2,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        val block = ScrollToLatestEffect(viewModel, repository, null)
        // Each call starts a separate coroutine, so quick repeated calls can have several running
        // at once.
        scope.launch(block = block)
    }
}
