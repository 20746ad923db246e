/*
 * Feeds a fetch of the users who liked one AIData into the view model. Loading sets isLoading.
 * Success stores the returned users under the item's dataId value in the likedUsers map. Failure
 * clears isLoading and emits an error event when a message can be derived.
 */
package app.report.sheet

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.user.User
import app.report.sheet.AbsDataViewModel.UiEvent
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Collects users who liked a specific AI, storing them by AI id. */
internal class FetchLikedUsersCollector(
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
                // A copy of the map is edited so entries for other items survive, and a refetch
                // for the same id overwrites its old list.
                val updated = viewModel.state.value.likedUsers.toMutableMap()
                // Only the List type is checked at runtime; the element type is erased and assumed
                // to be User.
                updated[aiData.dataId.value] = value.data as List<User>
                viewModel.mutableState.value =
                    viewModel.state.value.copy(isLoading = false, likedUsers = updated.toMap())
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
