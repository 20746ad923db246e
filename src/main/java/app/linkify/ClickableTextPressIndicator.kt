/*
 * Acts as the pointer-input block for ClickableText: invoke runs tap detection on the given scope
 * and converts each long press or tap position with the shared layout.
 */
package app.linkify

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult

class ClickableTextPressIndicator(
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val onLongPress: (Int) -> Unit,
    private val onClick: (Int) -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // The layout is read when the gesture fires, not when this object is built; while it is
        // null, the gesture is ignored.
        scope.detectTapGestures(onLongPress = { pressOffset ->
            layoutResult.value?.let { value -> onLongPress(value.getOffsetForPosition(pressOffset)) }
        }, onTap = { pressOffset ->
            layoutResult.value?.let { value -> onClick(value.getOffsetForPosition(pressOffset)) }
        })
    }
}
