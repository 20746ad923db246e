package app.chat.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState

internal class KeyboardVisibilityListener(
    private val view: View,
    private val keyboardState: MutableState<KeyboardVisibility>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val screenHeight = view.rootView.height
        // This is the height hidden below the visible frame. A 2000 px root with a frame bottom of
        // 1300 gives 700, over the 300 px limit, so Opened.
        val keypadHeight = screenHeight - rect.bottom
        // The keyboard counts as open once it covers more than 15% of the root view
        keyboardState.value = if (keypadHeight > (screenHeight * 0.15)) KeyboardVisibility.Opened else KeyboardVisibility.Closed
    }
}
