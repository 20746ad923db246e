/*
 * Decorates the search field with Material's TextFieldDecorationBox. The placeholder and leading
 * icon come from SearchBarSingletons, and the trailing slot comes from PrivacySheetContent. That
 * trailing content shows its close button only when enabled is true, and it forwards the fourth
 * constructor argument as its dismiss callback.
 */
package app.privacy

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

internal class SearchBarContent(
    private val query: String,
    private val interactionSource: MutableInteractionSource,
    private val enabled: Boolean,
    private val onSearch: (() -> Unit)?
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Passing query lets the decoration box show the placeholder only while the text is empty;
        // padding is 6dp on each side and zero above and below.
        TextFieldDefaults.TextFieldDecorationBox(
            value = query,
            innerTextField = innerTextField,
            enabled = true,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            placeholder = SearchBarSingletons.placeholder,
            leadingIcon = SearchBarSingletons.leadingIcon,
            trailingIcon = { PrivacySheetContent(enabled, onSearch)() },
            contentPadding = PaddingValues(6.dp, 0.dp, 6.dp, 0.dp)
        )
    }
}
