/*
 * Callback that clears the view model's error by passing null to setError.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

class ResetStateLambda(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
    }
}
