/*
 * Forwards each email-field edit to the view model's onEmailChanged, passing false as the second
 * argument.
 */
package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel

class SignEmailChangedLambda(private val viewModel: SignViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.onEmailChanged(text, false)
}
