/*
 * Handles a Boolean toggle from the profile edit screen. True resets isAccountNameUsed to false.
 * False sends the entered account name to the server through the view model's preferences, but
 * only if local validation passes, the name differs from the saved one and an earlier edit has
 * flagged a check. The results go to AccountNameCheckCollector.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.account.UserAccount
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import validation.ValidationResult
import validation.ValidationUtils

@Suppress("Detekt")
class AccountNameCheckToggleLambda(private val viewModel: UserProfileViewModel) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        val currentState = viewModel.state.value
        if (value) {
            viewModel.mutableState.value = viewModel.state.value.copy(
                isAccountNameUsed = false
            )
        } else {
            // we need to check currently entered name
            val editUserProfile = currentState.editUser
            if (editUserProfile != null) {
                if (ValidationUtils.validateAccountName(editUserProfile.editAccountName) !=
                    ValidationResult.SUCCESS
                ) {
                    return
                }

                // For example, if the user types the saved account name back in, the method
                // returns here and sends no request.
                if (editUserProfile.editAccountName ==
                    (currentState.user?.account as UserAccount?)?.accountName
                ) {
                    return
                }

                // EditAccountNameChangedLambda sets needAccountNameCheck and
                // AccountNameCheckCollector clears it on success, so toggling again after a
                // success, with no further edit, sends no second request.
                if (currentState.needAccountNameCheck && currentState.isAccountNameUsed != null) {
                    val collector = AccountNameCheckCollector(viewModel)
                    // The collection is launched in viewModelScope, so it outlives this call and
                    // is cancelled together with the view model.
                    viewModel
                        .preferences
                        .check(editUserProfile.editAccountName)
                        .onEach { collector(it) }
                        .launchIn(viewModel.viewModelScope)
                }
            }
        }
    }
}
