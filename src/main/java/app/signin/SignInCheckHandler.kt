package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel

class SignInCheckHandler(private val viewModel: SignViewModel) : (Boolean) -> Unit {
    override fun invoke(resumed: Boolean) = viewModel.checkSignIn(resumed)
}
