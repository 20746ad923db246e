/*
 * Applies each result of a block-state update to the follow-list UI state. Success replaces the
 * entry whose account id matches and clears targetFollow. Failure resets isUpdating and emits any
 * mapped error message as an event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource

internal suspend fun BlockStateUpdater(viewModel: FollowListViewModel, resource: Resource<Follow>) {
    when (resource) {
        is Resource.Loading -> Unit
        is Resource.Success -> {
            val follow = resource.data
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                follows = viewModel.uiState.value.follows?.map { 
                    if (it.account.id.value == follow.account.id.value) {
                        follow
                    } else { it }
                },
                isUpdating = false,
                targetFollow = null
            )
        }
        is Resource.Failure -> {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                isUpdating = false
            )
            viewModel.toErrorMessage(resource.error)?.let {
                viewModel.events.emit(FollowListViewModel.Event.ShowError(it))
            }
        }
    }
}
