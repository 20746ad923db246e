/*
 * Turns on edit mode in the profile view model when invoked as a no-argument callback.
 */
package ui.dialog

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel

class SetLoadingTrueAction(
    private val viewModel: UserProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setEditMode(editMode = true)
    }
}
