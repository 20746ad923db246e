/*
 * Suspending pointer-input block for Compose that waits for taps and clears focus on each one.
 * Passing false to clearFocus leaves focus in place if the focused element has captured it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

class FlagUpdateCoroutine(private val focusManager: FocusManager) : suspend PointerInputScope.() -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // A tap anywhere on the surface drops the current focus.
        scope.detectTapGestures(onTap = { focusManager.clearFocus(false) })
    }
}
