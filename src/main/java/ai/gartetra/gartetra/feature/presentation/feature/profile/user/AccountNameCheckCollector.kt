/*
 * Turns the results of an account name check into profile state on the view model. Loading is
 * ignored. Success marks the name as no longer needing a check. A failure that carries a Gartetra
 * API error sets or clears the account name error message and the isAccountNameUsed flag.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import exception.AirFriendException
import resource.Resource

@Suppress("Detekt")
internal class AccountNameCheckCollector(private val viewModel: UserProfileViewModel) {

    suspend operator fun invoke(result: Resource<Boolean>) {
        when (result) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                viewModel.mutableState.value = viewModel.state.value.copy(
                    needAccountNameCheck = false
                )
            }
            is Resource.Failure -> {
                // Any other throwable leaves state untouched, so needAccountNameCheck stays true
                // and a later toggle can run the check again.
                if (result.throwable is AirFriendException.GartetraAPIError) {
                    val errorMessage = when ((result.throwable as AirFriendException.GartetraAPIError).error.code) {
                        21 ->
                            viewModel.errorMessages
                                .errorMessage(21)

                        23, 65 ->
                            viewModel.errorMessages.errorMessage(23)

                        else -> null
                    }
                    // A code with no match gives a null message, which clears the error and sets
                    // isAccountNameUsed to false.
                    viewModel.mutableState.value = viewModel.state.value.copy(
                        accountNameErrorMessage = errorMessage,
                        isAccountNameUsed = errorMessage != null
                    )
                }
            }
        }
    }
}
