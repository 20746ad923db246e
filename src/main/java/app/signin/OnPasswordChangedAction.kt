package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel

class OnPasswordChangedAction(private val viewModel: SignViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.onPasswordChanged(text, true)
}
