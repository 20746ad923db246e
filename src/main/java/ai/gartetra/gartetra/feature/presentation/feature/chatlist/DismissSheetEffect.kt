/*
 * Pointer input block that listens for taps in the given scope and hands each one to
 * SelectionDismissHandler.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DismissSheetEffect(
    private val focusManager: FocusManager,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures suspends for as long as the pointer input coroutine runs.
        scope.detectTapGestures(onTap = SelectionDismissHandler(focusManager))
    }
}
