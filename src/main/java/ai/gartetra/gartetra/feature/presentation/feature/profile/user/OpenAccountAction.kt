/*
 * Click handler that reads the type and id of the given user's account and launches
 * openAccountCoroutine with them in the view model's scope. The account must be a UserAccount, or
 * the cast throws before anything is launched.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.user.User
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OpenAccountAction(
    private val user: User,
    private val viewModel: UserProfileViewModel
) : () -> Unit {
    override fun invoke() {
        val type = (user.account as UserAccount).type
        val id = (user.account as UserAccount).id
        viewModel.viewModelScope.launch {
            openAccountCoroutine(viewModel, type, id)
        }
    }
}
