package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.domain.model.SignedInUser
import resource.Resource

suspend fun SignUpResultHandlerCoroutine(result: Resource<*>, viewModel: SignViewModel) {
    when (result) {
        is Resource.Loading-> {
            viewModel.writableState.value = (viewModel.state.value as
                    SignViewModel.UiState).copy(isSigningUp = true)
        }
        is Resource.Success -> {
            viewModel.writableState.value = (viewModel.state.value as SignViewModel.UiState).copy(
                displayStep = SignViewModel.DisplayStep.verification,
                isSigningUp = false,
                signedInUser = result.data as SignedInUser)
        }
        is Resource.Failure -> {
            viewModel.writableState.value = (viewModel.state.value as SignViewModel.UiState).copy(
                isSigningUp = false)
            viewModel.errorMessage(result.error)?.let {
                viewModel.effects.emit(SignViewModel.Effect.ShowError(it))
            }
        }

        else -> {}
    }
}
