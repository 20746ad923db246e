package actions

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel

class SecretKeyChangedLambda(private val viewModel: SignViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.onSecretChanged(text)
}
