/*
 * Updates the create-AI form from the result of an account-name check. Success only clears
 * isCheckingAccountName. An API error maps code 21 to message 21, and codes 23 and 65 both to
 * message 23. Any other code yields null, which clears the error text and sets isAccountNameError
 * to false. Failures that are not API errors, and any other result, leave the state unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import exception.AirFriendException
import resource.Resource

class CheckAccountNameCoroutine2(
    private val viewModel: CreateAIViewModel,
) : suspend (Resource) -> Unit {
    override suspend fun invoke(result: Resource) {
        when {
            (result is Resource.Success) -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isCheckingAccountName = false)
            }

            (result is Resource.Failure) -> {
                val throwable = result.throwable
                // Only this path writes the error fields; isCheckingAccountName is set to false
                // only in the Success branch.
                if (throwable is AirFriendException.GartetraAPIError) {
                    when (throwable.response.code) {
                        21 -> {
                            viewModel.errorMessageProvider.getMessage(21)
                        }

                        23 -> {
                            viewModel.errorMessageProvider.getMessage(23)
                        }

                        65 -> {
                            viewModel.errorMessageProvider.getMessage(23)
                        }

                        else -> {
                            null
                        }
                    }.let { it ->
                        viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                            accountNameErrorMessage = it,
                            isAccountNameError = (it != null)
                        )
                    }
                }
            }

            else -> {
            }
        }
    }
}
