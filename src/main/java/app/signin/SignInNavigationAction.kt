package app.signin

import androidx.compose.ui.focus.FocusManager

// Tapping outside the sign-in fields closes the keyboard.
class SignInNavigationAction(private val focusManager: FocusManager) : () -> Unit {
    override fun invoke() = focusManager.clearFocus(true)
}
