/*
 * A zero-argument callback that calls viewModel.loadData with isRefresh set to false.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

class RefreshDataAction(
    private val viewModel: DataListViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadData(isRefresh = false)
    }
}
