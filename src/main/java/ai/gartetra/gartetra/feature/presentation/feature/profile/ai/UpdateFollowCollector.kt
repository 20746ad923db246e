/*
 * Applies each emission of a follow-request update flow to the profile view model, for the one
 * follow given at construction. Loading sets the updating flag. Failure clears it and may emit an
 * error event. Success removes that follow's entry from the pending request list.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource

class UpdateFollowCollector(
    val viewModel: AIProfileViewModel,
    val follow: Follow
) {
    /**
     * Any payload type is accepted, since only the kind of result is used, never its data.
     */
    suspend fun emit(data: Resource<*>) {
        when (data) {
            is Resource.Loading -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isFollowRequestUpdating = true
                )
            }

            is Resource.Failure -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isFollowRequestUpdating = false
                )
                viewModel.toErrorMessage(data.error)?.let { errorMessage ->
                    viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.ErrorEvent(errorMessage))
                }
            }

            is Resource.Success -> {
                // Entries are matched by followId, so every entry with the handled id is dropped,
                // for example ids 3, 5, 3 with follow id 3 leave only 5. A null list stays null.
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    // Drop the handled request from the pending list
                    followRequestList = viewModel.uiState.value.followRequestList?.mapNotNull { request ->
                        request.takeIf { it.followId != follow.followId }
                    },
                    isFollowRequestUpdating = false
                )
            }
        }
    }

}
