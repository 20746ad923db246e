/*
 * Applies the result of handling one follow request to the view model. Loading sets
 * followRequestInProgress. Success clears it and removes the request from followRequestList.
 * Failure clears it and emits ShowError if a message can be built. The success value itself is
 * never read.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource

@Suppress("Detekt")
internal class UpdateFollowRequestCollector(
    private val viewModel: UserProfileViewModel,
    private val follow: Follow
) {
    suspend operator fun invoke(result: Resource<*>) {
        when (result) {
            is Resource.Loading -> {
                viewModel.mutableState.value = viewModel.state.value
                    .copy(followRequestInProgress = true)
            }

            is Resource.Success -> {
                // State is read once, so the progress flag and the filtered list come from the
                // same snapshot.
                val currentState = viewModel.state.value
                viewModel.mutableState.value = currentState.copy(
                    followRequestInProgress = false,
                    followRequestList = currentState.followRequestList?.filter {
                        it.followId != follow.followId
                    }
                )
            }

            is Resource.Failure -> {
                viewModel.mutableState.value = viewModel.state.value.copy(
                    followRequestInProgress = false
                )
                viewModel.errorMessage(result.throwable)?.let { message ->
                    viewModel.eventChannel.emit(UserProfileViewModel.UiEvent.ShowError(message))
                }
            }
        }
    }
}
