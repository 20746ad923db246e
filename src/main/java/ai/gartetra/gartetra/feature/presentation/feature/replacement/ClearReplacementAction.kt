/*
 * Callback that clears the view model's focused replacement each time it is invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

class ClearReplacementAction(
    val viewModel: ReplacementListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setFocusedReplacement(null)
    }
}
