/*
 * A no-argument callback that asks the profile view model to update its relationship with the
 * given user, with isForce false.
 */
package ui.dialog

import ai.gartetra.gartetra.domain.model.user.User
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel

class UpdateUserAction(
    private val user: User,
    private val viewModel: UserProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateRelationship(
            user,
            isForce = false,
        )
    }
}
