/*
 * Maps a save request's result onto the group profile view model's UI state and event stream.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import resource.Resource
import groupprofile.GroupProfileState

private suspend fun saveButtonClicked(
  model: GroupProfileViewModel,
  resource: Resource<Any?>,
) {
  when (resource) {
    is Resource.Success -> {
      // Keeps the old name unless the edited name is non-empty. For example, an edited name ""
      // keeps "Team", while "Crew" replaces it.
      model.mutableUiState.value =
        model.uiState.value.copy(
          group = model.uiState.value.group?.copy(name = if (model.uiState.value.editGroup?.name.isNullOrEmpty().not()) model.uiState.value.editGroup?.name
              else model.uiState.value.group?.name),
          isProgress = false,
          groupProfileState = GroupProfileState.MAIN
        )
      // Saved carries a null resource, so listeners learn only that the save finished.
      model.mutableEvents.emit(
        GroupProfileViewModel.GroupProfileEvent.Saved(resource = null)
      )
    }

    is Resource.Failure -> {
      model.mutableUiState.value =
        model.uiState.value.copy(
          isProgress = false
        )
      // An error event is emitted only when the error maps to a non-null message.
      model.toErrorMessage(resource.error)?.let {
          errorMessage -> model.mutableEvents.emit(GroupProfileViewModel.GroupProfileEvent.ErrorMessageEvent(errorMessage = errorMessage))
      }
    }

    is Resource.Loading -> {
      // Loading only sets progress on and leaves every other field untouched.
      model.mutableUiState.value =
        model.uiState.value.copy(isProgress = true)
    }
  }
}
