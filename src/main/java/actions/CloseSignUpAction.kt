package actions

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel

/**
 * Implements () -> Unit so it can be passed wherever a plain callback is expected.
 */
class CloseSignUpAction(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() = viewModel.closeSignUp()
}
