/*
 * Maps each Resource result of a user refresh onto the view model's screen state. Loading turns
 * the progress flag on, Success stores the user with a fresh EditUser built from it, and Failure
 * turns progress off and may raise an error event. Each branch updates state before emitting
 * downstream, so the consumer only sees a step once the state reflects it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.user.EditUser
import ai.gartetra.gartetra.domain.model.user.User
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

// Applies each result of refreshUser() to the screen state and passes one value downstream per result
class UserRefreshCollector<T>(
    private val collector: FlowCollector<Unit?>,
    private val model: UserProfileViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Upstream items are cast to Resource, so an item of any other type throws here.
        when (val invoke = value as Resource<*>) {
            is Resource.Loading -> {
                model.mutableState.value = model.state.value.copy(
                    isProgress = true,
                )
                collector.emit(Unit)
            }
            is Resource.Success -> {
                // Rebuilding editUser from the new user discards any unsaved edits. For example,
                // Loading then Success emits Unit twice and leaves isProgress false with the new
                // user.
                val user = invoke.data as User
                model.mutableState.value = model.state.value.copy(
                    user = user,
                    isProgress = false,
                    editUser = EditUser(user = user),
                )
                collector.emit(Unit)
            }
            is Resource.Failure -> {
                model.mutableState.value = model.state.value.copy(
                    isProgress = false,
                )
                // Emits null downstream when the error has no message to show
                val result = model.toErrorMessage(invoke.error)?.let { msg ->
                    model.eventChannel.emit(UserProfileViewModel.UiEvent.ShowError(msg))
                }
                // result is the Unit returned by the let block once the ShowError event has been
                // sent.
                collector.emit(result)
            }
        }
    }
}
