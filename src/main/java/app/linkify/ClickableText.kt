/*
 * Renders annotated text and reports long presses and taps as character offsets: every layout pass
 * stores its TextLayoutResult in remembered state, and a pointer-input handler reads that state to
 * turn a touch position into an offset before calling onLongPress or onClick.
 */
package app.linkify

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = EmptyTextLayoutLambda,
    onLongPress: (Int) -> Unit,
    onClick: (Int) -> Unit
) {
    // Stays null until BasicText reports its first layout, so touches before then are dropped by
    // the press handler.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Maps long presses and taps to the character offset under the pointer
    val pressIndicator = Modifier.pointerInput(onLongPress, onClick, remember(onLongPress, onClick) {
        ClickableTextPressIndicator(layoutResult, onLongPress, onClick)
    })

    // Saves each new layout for the press handler before handing it on to the caller's
    // onTextLayout.
    val wrappedValueChangeAction: (TextLayoutResult) -> Unit = remember(onTextLayout) {
        { newState ->
            layoutResult.value = newState
            onTextLayout(newState)
        }
    }
    BasicText(
        text, modifier.then(pressIndicator),
        style, wrappedValueChangeAction,
        overflow, softWrap,
        maxLines
    )

}
