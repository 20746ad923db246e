/*
 * Builds an editable field with a placeholder hint. BasicTextField handles the input, while
 * HintFieldContent draws the Material background, padding and hint around it. A composition local
 * around the field sets the accent color for text selection, and the cursor brush uses the same
 * color. Edits go out through onValueChanged, and the field shows only the value the caller passes
 * back.
 */
package app.linkify

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.theme.AccentColor

@Composable
fun HintTextField(
    modifier: Modifier,
    value: String,
    hint: String,
    enabled: Boolean,
    nonMaxWidth: Boolean = false,
    onValueChanged: (String) -> Unit,
) {
    // Remembered so it survives recomposition. It is shared with the decoration box so that focus
    // states reach the Material styling.
    val interactionSource = remember { MutableInteractionSource() }
    // Selection handles and highlight follow the accent color.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = AccentColor,
            backgroundColor = AccentColor.copy(alpha = 0.2f),
        ),
    ) {
        // With singleLine = nonMaxWidth, the default of false lets text wrap over lines, and true
        // keeps it on one line.
        BasicTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = modifier,
            enabled = enabled,
            textStyle = TextStyle(color = MaterialTheme.colors.secondary),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default),
            singleLine = nonMaxWidth,
            cursorBrush = SolidColor(AccentColor),
            decorationBox = { innerTextField ->
                HintFieldContent(value, enabled, interactionSource, hint, innerTextField)
            },
        )
    }
}
