package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel
import androidx.compose.ui.focus.FocusManager

class PasswordSignInAction(
    private val viewModel: SignViewModel,
    private val focusManager: FocusManager,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(true)
        viewModel.signInWithPassword()
    }
}
