/*
 * Feeds a comment fetch for one AIData into the view model. Loading sets isLoading. Success stores
 * the returned list under the item's dataId value in the comments map. Failure clears isLoading
 * and emits an error event if a message can be derived.
 */
package app.report.sheet

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import app.report.sheet.AbsDataViewModel.UiEvent
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Collects comments fetched for a specific AI, storing them by AI id. */
internal class FetchCommentsCollector(
    private val viewModel: AbsDataViewModel,
    private val aiData: AIData,
) : FlowCollector<Resource<*>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Resource<*>) {
        when (value) {
            is Resource.Loading -> {
                viewModel.mutableState.value = viewModel.state.value.copy(isLoading = true)
            }

            is Resource.Success<*> -> {
                // Copying the current map keeps comments stored for other items, while a repeated
                // fetch for the same id replaces its earlier list.
                val updated = viewModel.state.value.comments.toMutableMap()
                // Because of type erasure, the cast checks only that the payload is a List; its
                // element type is taken on trust.
                updated[aiData.dataId.value] = value.data as List<AIDataComment>
                viewModel.mutableState.value = viewModel.state.value.copy(isLoading = false, comments = updated)
            }

            is Resource.Failure -> {
                viewModel.mutableState.value = viewModel.state.value.copy(isLoading = false)
                viewModel.errorMessage(value.throwable)?.let { message ->
                    viewModel.mutableEvents.emit(UiEvent.ShowErrorMessage(message))
                }
            }
        }
    }
}
