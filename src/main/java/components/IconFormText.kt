package components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** 一行の入力欄 (メールアドレスなど)。 */
@Composable
fun IconFormText(
    modifier: Modifier = Modifier,
    inValue: String,
    label: String,
    updateValue: (String) -> Unit,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // The label is a placeholder, so it disappears once there is text. singleLine is fixed, so
    // Enter never adds a newline.
    OutlinedTextField(
        value = inValue,
        onValueChange = updateValue,
        modifier = modifier,
        placeholder = { Text(text = label) },
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}
