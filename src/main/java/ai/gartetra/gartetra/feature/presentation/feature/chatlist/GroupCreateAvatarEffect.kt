/*
 * Suspends while it detects taps in the pointer input scope, and on each tap clears focus without
 * forcing it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

public suspend fun GroupCreateAvatarEffect(scope: PointerInputScope, state: FocusManager) {
    scope.detectTapGestures(onTap = { state.clearFocus(false) })
}
