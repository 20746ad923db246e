/*
 * Runs a tap detector that clears focus on every tap; because force is false, a component that has
 * captured focus keeps it.
 */
package app.account.registration

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun accountNameRegistrationCoroutine(scope: PointerInputScope, focusManager: FocusManager) {
    // タップでフォーカスを外す
    scope.detectTapGestures(onTap = {
        focusManager.clearFocus(false)
    })
}
