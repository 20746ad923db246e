package components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/** パスワードの入力欄。表示 / 非表示の切り替えは trailingIconContent で渡す。 */
@Composable
fun PasswordFormText(
    modifier: Modifier = Modifier,
    inValue: String,
    label: String,
    updateValue: (String) -> Unit,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    trailingIconContent: @Composable () -> Unit = {},
    visualTransformation: VisualTransformation = PasswordVisualTransformation(),
) {
    // The mask only changes what is drawn; updateValue still gets the raw text.
    // VisualTransformation.None shows it in clear. Passing other keyboardOptions drops the
    // Password keyboard type unless set again.
    OutlinedTextField(
        value = inValue,
        onValueChange = updateValue,
        modifier = modifier,
        placeholder = { Text(text = label) },
        trailingIcon = trailingIconContent,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}
