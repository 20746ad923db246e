/*
 * Turns each Resource emitted by the delete flow into a UI state update. Loading sets isDeleting
 * to true. Success removes the deleted item, clears the focus and resets isDeleting. Failure
 * resets isDeleting and may also emit an error event. Every branch writes a copy of the current
 * state, so fields it does not name stay unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

import ai.gartetra.gartetra.domain.model.replacement.Replacement
import resource.Resource

suspend fun DeleteReplacementEffect(
    viewModel: ReplacementListViewModel,
    event: Resource<Replacement?>
) {
    when (event) {
        is Resource.Loading -> {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                isDeleting = true
            )
        }

        is Resource.Success -> {
            // A null list is treated as empty, so a successful delete then stores an empty list
            // rather than null.
            val currentList = viewModel.uiState.value.replacementList?.toMutableList() ?: mutableListOf()
            // remove matches by equals and drops only the first match. If data is null or not in
            // the list, the list is unchanged, but the focus and flag are still reset.
            currentList.remove(event.data)
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                replacementList = currentList.toList(),
                focusedReplacement = null,
                isDeleting = false
            )
        }

        is Resource.Failure -> {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(isDeleting = false)
            // When toErrorMessage returns null, no error event is sent and the failure shows only
            // as isDeleting going back to false.
            viewModel.toErrorMessage(event.error)?.let {
                viewModel.eventChannel.emit(ReplacementListViewModel.ViewEvent.ErrorEvent(it))
            }
        }
    }
}
