/*
 * Builds a single-line search field whose text is fully controlled by the caller: value is shown,
 * each edit goes to onValueChanged, and the keyboard's Search action calls onSearch. The field's
 * look is delegated to SearchBarContent through decorationBox, which also receives enabled and
 * onClear for the trailing button.
 */
package app.privacy

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.theme.AppColors
import androidx.compose.material.MaterialTheme

@Composable
fun SearchBar(
    modifier: Modifier,
    value: String,
    onValueChanged: (String) -> Unit,
    onSearch: () -> Unit,
    enabled: Boolean,
    onClear: (() -> Unit)? = null
) {
    // Remembered so that the decoration box gets the same interaction source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Selection handles use the surface colour, and the selected-text highlight uses the same
    // colour at 20% alpha.
    val selectionColors = TextSelectionColors(AppColors.surface, AppColors.surface.copy(alpha = 0.2f))
    // Scopes these selection colours to this field alone, leaving the rest of the tree unchanged.
    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
        BasicTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = modifier,
            enabled = true,
            textStyle = TextStyle(color = MaterialTheme.colors.secondary),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
            singleLine = true,
            cursorBrush = SolidColor(AppColors.surface),
            decorationBox = { innerTextField ->
                SearchBarContent(value, interactionSource, enabled, onClear)(innerTextField)
            }
        )
    }
}
