/*
 * Wraps a scroll state and coroutine scope as a no-argument callback. Each call launches a new
 * coroutine that runs InitialViewDelayedScrollCoroutine and returns without waiting for it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InitialViewScrollLauncher(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(block = { InitialViewDelayedScrollCoroutine(scrollState) })
    }
}
