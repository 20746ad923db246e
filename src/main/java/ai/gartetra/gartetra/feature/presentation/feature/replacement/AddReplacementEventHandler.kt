/*
 * Applies each state of an add-replacement request to the replacement list screen. Loading marks
 * adding as in progress. Success appends the new item, resets the input fields and adding mode,
 * then emits LoadingMoreData(false). Failure ends adding and emits an error event when a message
 * can be produced. A resource matching none of these cases changes nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

import ai.gartetra.gartetra.domain.model.replacement.Replacement
import resource.Resource

class AddReplacementEventHandler(
    private val viewModel: ReplacementListViewModel
) {
    suspend operator fun invoke(resource: Resource<Replacement>) {
        if (resource is Resource.Loading) {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                isAdding = true
            )
            return
        }
        if (resource is Resource.Success) {
            // Copies the current list, or starts empty when it is null, so the stored list is
            // never mutated in place; with two items stored, the new one becomes the third and
            // last.
            val oldList: MutableList<Replacement> = viewModel.uiState.value.replacementList
                ?.toMutableList() ?: mutableListOf()
            oldList.add(resource.data)
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                startAddingReplacement = false,
                replacementList = oldList.toList(),
                sourceText = "",
                targetText = "",
                isAdding = false
            )
            viewModel.eventChannel.emit(
                ReplacementListViewModel.ViewEvent.LoadingMoreData(
                    isLoading = false
                )
            )
            return
        }
        if (resource is Resource.Failure) {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                isAdding = false
            )
            val errorText = viewModel.toErrorMessage(resource.throwable)
            // A null message suppresses the event, but isAdding has already been cleared above.
            if (errorText != null) {
                viewModel.eventChannel.emit(
                    ReplacementListViewModel.ViewEvent.ErrorEvent(
                        errorText
                    )
                )
            }
            return
        }
    }
}
