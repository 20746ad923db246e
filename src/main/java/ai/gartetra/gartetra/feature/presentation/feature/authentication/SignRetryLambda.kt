/*
 * A function object that asks the given SignViewModel to retry when invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

class SignRetryLambda(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.retry()
    }
}
