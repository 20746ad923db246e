/*
 * Waits for taps in this pointer input scope and calls controller.n(false) on each tap, suspending
 * while it listens.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.BottomSheetEffect(controller: s5.i_2) {
    detectTapGestures(onTap = {
        controller.n(false)
    })
}
