/*
 * Emits an ErrorResource event with the api_error_4 string from the view model's context and
 * leaves state unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.R

class FetchMemberListErrorCoroutine(
    private val viewModel: GroupMemberListViewModel,
) {
    suspend operator fun invoke() {
        val message = viewModel.context().getString(R.string.api_error_4)
        viewModel.event.emit(GroupMemberListViewModel.Event.ErrorResource(message))
    }
}
