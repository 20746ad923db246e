/*
 * Fills a grid with one fixed add-members cell followed by one cell per followed account in the
 * group-creation state. The add-members cell gets the view model and this builder's s5.i_2 value
 * in its navController slot. Each account cell gets the account list and the navigation
 * controller.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.account.Follow
import griditems.DefaultFollowContentType
import griditems.FollowContentType
import griditems.FollowItemContent

class AccountGridBuilder(
    private val viewModel: CreateGroupViewModel,
    private val scope: s5.i_2,
    private val navigator: androidx.navigation.NavController
) : Function1<k4.q0_2, Unit> {
    override fun invoke(grid: k4.q0_2) {
        val addMembersContent = AddMembersItemContent(
            scope = i4.q.a,
            viewModel = viewModel,
            navController = scope
        )
        grid.a(null, null, null, k5.a_2(2053959290, addMembersContent, true))
        // The list is read once per invoke, and the count, content type and item content all use
        // this one list, so the cell count always matches the items.
        val accounts: List<Follow> = viewModel.uiState.value.creatingGroup.accounts
        val size = accounts.size
        val contentType = FollowContentType(DefaultFollowContentType, accounts)
        val itemContent = FollowItemContent(accounts, navigator)
        grid.d(size, contentType, k5.a_2(699646206, itemContent, true))
    }
}
