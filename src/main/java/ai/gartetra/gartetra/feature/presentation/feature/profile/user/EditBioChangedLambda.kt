/*
 * Stores the edited bio and sets bioErrorMessage from local validation. Only TOO_LONG gives a
 * message, and every other result clears it to null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.R
import validation.ValidationResult
import validation.ValidationUtils

@Suppress("Detekt")
class EditBioChangedLambda(private val viewModel: UserProfileViewModel) : Function1<String, Unit> {
    override fun invoke(bioValue: String) {
        // If editUser is null, the typed bio is dropped but the error message is still set.
        viewModel.mutableState.value = viewModel.state.value.copy(
            editUser = viewModel.state.value.editUser?.copy(
                editBio = bioValue
            ),
            bioErrorMessage = when (ValidationUtils.validateBio(bioValue)) {
                ValidationResult.TOO_LONG -> viewModel.context.getString(R.string.too_long)
                else -> null
            }
        )
    }
}
