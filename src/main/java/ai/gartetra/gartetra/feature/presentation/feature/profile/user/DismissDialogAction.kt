/*
 * Click handler that ends editing by turning the view model's edit mode off.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

class DismissDialogAction(private val viewModel: UserProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setEditMode(false)
    }
}
