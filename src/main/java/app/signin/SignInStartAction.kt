package app.signin

import androidx.compose.ui.focus.FocusManager

// Tapping outside the sign-up fields closes the keyboard.
class SignInStartAction(private val focusManager: FocusManager) : () -> Unit {
    override fun invoke() = focusManager.clearFocus(true)
}
