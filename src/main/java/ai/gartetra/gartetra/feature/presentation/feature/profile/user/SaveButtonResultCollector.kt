/*
 * Applies the results of a profile save to the view model. Loading raises isEditProgress. Success
 * stores the returned user and emits a ShowMessage event with no text. Failure clears progress and
 * emits ShowError when a message can be built. SaveProfileCoroutine feeds this collector from the
 * update flow.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.user.User
import resource.Resource

@Suppress("Detekt")
class SaveButtonResultCollector(private val viewModel: UserProfileViewModel) {
    suspend operator fun invoke(result: Resource<User>) {
        when (result) {
            is Resource.Loading -> {
                viewModel.mutableState.value = viewModel.state.value.copy(isEditProgress = true)
            }
            is Resource.Success -> {
                // State is updated before the event is emitted, so the progress flag is already
                // off when the message appears.
                viewModel.mutableState.value = viewModel.state.value.copy(
                    user = result.value,
                    isEditProgress = false
                )
                viewModel.eventChannel.emit(UserProfileViewModel.UiEvent.ShowMessage(null))
            }
            is Resource.Failure -> {
                // handle error
                viewModel.mutableState.value =
                    viewModel.state.value.copy(isEditProgress = false)
                // When errorMessage returns null, no event is emitted, but the progress flag has
                // already been cleared.
                viewModel.errorMessage(result.throwable)?.let { message ->
                    viewModel.eventChannel.emit(UserProfileViewModel.UiEvent.ShowError(message))
                }
            }
        }
    }
}
