/*
 * Callback that asks the view model to refresh, always passing true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.group

class RefreshGroupList(val viewModel: JoinedGroupListViewModel) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.refresh(true)
    }
}
