/*
 * Delegates to the view model's retry each time it is invoked.
 */
package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel

class SignRetryLambda(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() = viewModel.retry()
}
