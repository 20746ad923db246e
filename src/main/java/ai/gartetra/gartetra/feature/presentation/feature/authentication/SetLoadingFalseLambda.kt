/*
 * Callback that clears the loading flag by calling setLoading(false) on the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

class SetLoadingFalseLambda(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(false)
    }
}
