/*
 * Hides the confirmation dialog by copying the state with targetAccount set to null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

class ClearSelectedAccountAction(private val viewModel: BlockingListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableState.value = viewModel.state.value.copy(
            targetAccount = null
        )
    }
}
