/*
 * Turns a sign-up Resource result into view model state. It sets isProgress while loading and
 * clears it on success or failure. On success it also moves to the verification step.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.domain.model.SignedInUser
import resource.Resource

suspend fun SignUpResultHandlerCoroutine(result: Resource<*>, viewModel: SignViewModel) {
    when (result) {
        is Resource.Loading-> {
            viewModel.mutableState.value = viewModel.uiState.value
                   .copy(isProgress = true)
        }
        is Resource.Success -> {
            // result.data is cast to SignedInUser, and any other type throws ClassCastException.
            viewModel.mutableState.value = viewModel.uiState.value.copy(
                step = SignViewModel.Step.verification,
                isProgress = false,
                user = result.data as SignedInUser)
        }
        is Resource.Failure -> {
            viewModel.mutableState.value = viewModel.uiState.value.copy(
                isProgress = false)
            // progress is cleared even when errorMessage returns null, in which case no ShowError
            // effect is emitted.
            viewModel.errorMessage(result.error)?.let {
                viewModel.effects.emit(SignViewModel.Effect.ShowError(it))
            }
        }

        else -> {}
    }
}
