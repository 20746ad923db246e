/*
 * Provides four Compose text inputs that share one colour scheme: selection handles and cursor use
 * the app's primary text colour, or red for an error, and selected text gets the same colour at
 * 20% alpha. TextField and TextFieldWithSlot wrap the Material TextField. ActionTextField and
 * SearchField build a BasicTextField inside the Material decoration box, and the keyboard's Search
 * action calls back into the caller. Each one is stateless: it shows the given value and passes
 * every edit out through its change callback. The caller must store the new text and recompose
 * with it.
 */
package app.linkify

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import logging.AppLog

/**
 * Wraps the Material TextField. The default keyboardActions closes the keyboard on Done by calling
 * clearFocus(force = true) on the focusManager parameter, so it uses a caller-supplied manager
 * when one is passed.
 */
@Composable
fun TextField(
  modifier: Modifier,
  focusManager: FocusManager = LocalFocusManager.current,
  focusRequester: FocusRequester? = null,
  onFocusChanged: ((Boolean) -> Unit)? = null,
  value: String,
  hint: String,
  onValueChanged: (String) -> Unit,
  isError: Boolean = false,
  minLines: Int = 1,
  singleLine: Boolean = true,
  keyboardOptions: KeyboardOptions = KeyboardOptions(
    keyboardType = KeyboardType.Text,
    imeAction = ImeAction.Done
  ),
  keyboardActions: KeyboardActions = KeyboardActions(
    onDone = {
      AppLog.debug("onDone called at keyboardAction.")
      focusManager.clearFocus(force = true)
    }
  )
) {
  // isError changes only the cursor, indicator and selection colours; the field has no separate
  // error text.
  val backgroundColor = if (isError) Color.Red else AppColors.textPrimary

  // onFocusChanged is reported only when a focusRequester is given. With a null requester, the
  // caller's modifier is used unchanged and the callback is never attached.
  val modifierWithFocusChanged = focusRequester?.let {
    modifier
      .focusRequester(it)
      .onFocusChanged { focusState ->
        onFocusChanged?.invoke(focusState.isFocused)
      }
  } ?: modifier

  // Provides selection colours only to this subtree, so the handle and highlight follow the error
  // state without touching other fields.
  CompositionLocalProvider(
    LocalTextSelectionColors provides TextSelectionColors(
      handleColor = backgroundColor,
      backgroundColor = backgroundColor.copy(alpha = 0.2f)
    )
  ) {
    // The arguments here (placeholder, colors, and no hint) resolve this call to
    // androidx.compose.material.TextField, not to the enclosing function of the same name.
    TextField(
      value = value,
      onValueChange = { s ->
        onValueChanged.invoke(s)
      },
      modifier = modifierWithFocusChanged,
      placeholder = {
        Box(
          contentAlignment = if (singleLine) Alignment.TopStart else Alignment.CenterStart
        ) {
          // The hint shows only while the value is empty. It sits top-start for single-line fields
          // and centre-start for multi-line ones.
          Text(text = hint)
        }
      },
      keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions,
      singleLine = singleLine,
      minLines = minLines,
      colors = TextFieldDefaults.textFieldColors(
        cursorColor = backgroundColor,
        focusedIndicatorColor = backgroundColor
      )
    )
  }
}

/**
 * A variant whose content slot becomes the Material trailingIcon; null leaves no trailing icon. It
 * also forwards a visualTransformation, but has no keyboardActions or minLines.
 */
@Composable
internal fun TextFieldWithSlot(
  modifier: Modifier,
  value: String,
  hint: String,
  onValueChanged: (String) -> Unit,
  isError: Boolean = false,
  singleLine: Boolean = true,
  keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
  content: @Composable (() -> Unit)? = null,
  visualTransformation: VisualTransformation = VisualTransformation.None
) {
  // Same rule as TextField: red when isError, otherwise the primary text colour.
  val backgroundColor = if (isError) Color.Red else AppColors.textPrimary

  // Same provider pattern, so selection colours track isError here too.
  CompositionLocalProvider(
    LocalTextSelectionColors provides TextSelectionColors(
      handleColor = backgroundColor,
      backgroundColor = backgroundColor.copy(alpha = 0.2f)
    )
  ) {
    // Also resolves to the Material TextField; onValueChanged is passed straight through without a
    // wrapper lambda.
    TextField(
      modifier = modifier,
      value = value,
      onValueChange = onValueChanged,
      trailingIcon = content,
      singleLine = singleLine,
      visualTransformation = visualTransformation,
      keyboardOptions = keyboardOptions,
      colors = TextFieldDefaults.textFieldColors(
        cursorColor = backgroundColor,
        focusedIndicatorColor = backgroundColor
      ),
      placeholder = {
        Text(text = hint)
      }
    )
  }
}

/**
 * Single-line text field that calls [onAction] from the keyboard's search action.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionTextField(modifier: Modifier, value: String,
                    onValueChanged: (String) -> Unit, onAction: () -> Unit, hint: String
) {
  // Remembered so the decoration box gets the same InteractionSource on every recomposition.
  val interactionSource = remember { MutableInteractionSource() }

  // There is no error state here, so the colour is always the primary text colour.
  val backgroundColor = AppColors.textPrimary

  CompositionLocalProvider(
    LocalTextSelectionColors provides TextSelectionColors(
      handleColor = backgroundColor,
      backgroundColor = backgroundColor.copy(alpha = 0.2f)
    )
  ) {
    // BasicTextField plus the Material decoration box gives Material padding and placeholder while
    // text style and cursor stay under local control. The text is 16 sp in the theme's onSurface
    // colour.
    BasicTextField(
      value = value,
      onValueChange = onValueChanged,
      modifier = modifier,
      enabled = true,
      singleLine = true,
      textStyle = TextStyle(color = MaterialTheme.colors.onSurface, fontSize = 16.sp),
      keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Search
      ),
      keyboardActions = KeyboardActions(onSearch = {
        onAction()
      }),
      cursorBrush = SolidColor(AppColors.textPrimary),
      decorationBox = { innerTextField ->
        TextFieldDefaults.TextFieldDecorationBox(
          value = value,
          innerTextField = innerTextField,
          enabled = true,
          singleLine = true,
          visualTransformation = VisualTransformation.None,
          interactionSource = interactionSource,
          placeholder = {
            Text(text = hint)
          }
        )
      }
    )
  }
}

/**
 * Search input with no placeholder. enabled is forwarded to the text field, the decoration box and
 * the optional click handler alike.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchField(modifier: Modifier,
                value: String,
                onValueChanged: (String) -> Unit,
                onSearch: () -> Unit,
                enabled: Boolean,
                onClick: (() -> Unit)? = null,
) {
  // Kept across recompositions so the decoration box always receives one stable instance.
  val interactionSource = remember { MutableInteractionSource() }

  // Same fixed primary colour as ActionTextField; there is no error colouring.
  val backgroundColor = AppColors.textPrimary

  // Scopes the selection handle and highlight colours to this field only.
  CompositionLocalProvider(
    LocalTextSelectionColors provides TextSelectionColors(
      handleColor = backgroundColor,
      backgroundColor = backgroundColor.copy(alpha = 0.2f)
    )
  ) {
    // Unlike ActionTextField, no font size is set, so only the onSurface colour is applied.
    BasicTextField(
      value = value,
      onValueChange = onValueChanged,
      modifier = modifier,
      enabled = enabled,
      singleLine = true,
      textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
      keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Search
      ),
      keyboardActions = KeyboardActions(onSearch = {
        onSearch.invoke()
      }),
      cursorBrush = SolidColor(AppColors.textPrimary),
      decorationBox = { innerTextField ->
        Box(
          modifier = if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier
        ) {
          // The surrounding Box is clickable only when onClick is non-null and the field is
          // enabled; otherwise a plain Modifier is used.
          TextFieldDefaults.TextFieldDecorationBox(
            value = value,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource
          )
        }
      }
    )
  }
}
