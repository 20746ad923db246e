package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel

class OnPasswordFieldChangedAction(private val viewModel: SignViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.onPasswordChanged(text, false)
}
