/*
 * Runs when a disposable effect starts: it registers a KeyboardVisibilityListener on the view's
 * tree observer, which writes Opened or Closed into keyboardState on each layout pass. The same
 * view and listener go to KeyboardListenerDisposable as the effect's result.
 */
package app.chat.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

internal class KeyboardDisposableEffect(
    private val view: View,
    private val keyboardState: MutableState<KeyboardVisibility>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = KeyboardVisibilityListener(view, keyboardState)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return KeyboardListenerDisposable(view, listener)
    }
}
