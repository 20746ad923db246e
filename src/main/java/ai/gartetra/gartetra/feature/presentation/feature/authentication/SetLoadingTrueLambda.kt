/*
 * Callback that sets the loading flag by calling setLoading(true) on the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

class SetLoadingTrueLambda(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(true)
    }
}
