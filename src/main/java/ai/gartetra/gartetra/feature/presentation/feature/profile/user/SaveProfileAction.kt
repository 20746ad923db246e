/*
 * Reads the current screen state and takes the name, account name and bio from editUser; a null
 * for any of them ends the call without saving. The save runs as a SaveProfileCoroutine built from
 * these values and invoked inside viewModelScope, so it keeps going after the click handler
 * returns and stops only when that scope is cancelled.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Saves the edited profile unless a save is already running or a required field is missing
class SaveProfileAction(private val viewModel: UserProfileViewModel) : () -> Unit {
    override fun invoke() {
        val state = viewModel.state.value
        if (state.isEditProgress) return
        val currentUser = state.user ?: return
        val editName = state.editUser?.editName ?: return
        val editAccountName = viewModel.state.value.editUser?.editAccountName ?: return
        val editBio = viewModel.state.value.editUser?.editBio ?: return
        // A missing icon edit does not block the save; it is passed on as a null avatarUri.
        val editIcon = viewModel.state.value.editUser?.editIcon
        viewModel.viewModelScope.launch {
            SaveProfileCoroutine(
                viewModel = viewModel,
                name = editName,
                accountName = editAccountName,
                bio = editBio,
                avatarUri = editIcon,
                currentUser = currentUser
            )()
        }
    }
}
