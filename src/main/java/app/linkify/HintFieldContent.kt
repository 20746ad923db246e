/*
 * Wraps a caller-supplied inner text field in the Material filled-field decoration, which draws
 * the background, padding and placeholder hint. HintTextField uses it as its decoration box and
 * passes in its own value, enabled flag and interaction source.
 */
package app.linkify

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * The opt-in is required because TextFieldDecorationBox is marked experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HintFieldContent(
    value: String,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    hint: String,
    content: @Composable () -> Unit,
) {
    // The decoration reads value to decide when the placeholder shows, and reads interactionSource
    // for focus styling, so both must match the inner field's.
    TextFieldDefaults.TextFieldDecorationBox(
        value = value,
        innerTextField = content,
        enabled = enabled,
        singleLine = false,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        // The hint is shown as the placeholder while the field is empty.
        placeholder = { HintLabelContent(hint) },
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.secondary,
            backgroundColor = MaterialTheme.colors.secondaryVariant,
        ),
        contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp),
    )
}
