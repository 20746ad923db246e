package component

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import app.theme.AppColors

/** プレースホルダ付きの入力欄。[onDone] はキーボードの完了で呼ばれる。 */
@Composable
fun CustomTextField(
    modifier: Modifier,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions,
    focusRequester: FocusRequester? = null,
    onDone: (() -> Unit)? = null,
    isError: Boolean = false,
    maxLines: Int = 1,
    singleLine: Boolean = true,
) {
    // Read here because a composition local can't be read from inside the keyboard action lambda.
    val focusManager = LocalFocusManager.current
    // Red replaces the theme colour for the cursor and the focused underline while isError is set.
    val color = if (isError) Color.Red else AppColors.textPrimary
    // onDone runs before focus is cleared, so the keyboard still closes when onDone is null.
    // maxLines is forced to 1 whenever singleLine is true, and the given value is ignored.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = focusRequester?.let { modifier.focusRequester(it) } ?: modifier,
        placeholder = { Text(text = placeholder) },
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = {
            onDone?.invoke()
            focusManager.clearFocus(force = true)
        }),
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        colors = TextFieldDefaults.textFieldColors(cursorColor = color, focusedIndicatorColor = color),
    )
}
