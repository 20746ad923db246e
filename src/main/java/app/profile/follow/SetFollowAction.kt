/*
 * Sends a follow update for one request's account, acting for the AI account whose id is in
 * uiState and passing the Boolean p1 through unchanged. Each value from the repository's flow is
 * handed to a new UpdateFollowCollector.
 */
package app.profile.follow

import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.UpdateFollowCollector
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SetFollowAction(
    private val viewModel: AIProfileViewModel,
    private val follow: Follow
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val uiState = viewModel.uiState
        // Skip while a follow update is already running
        if (!uiState.value.isFollowRequestUpdating) {
            viewModel.accountSettingsRepository.invoke(
                uiState.value.aiId,
                AccountType.ai,
                follow.account.id,
                p1
            )
                .onEach {
                    UpdateFollowCollector(
                        viewModel,
                        follow,
                    ).emit(it)
                }
                .launchIn(viewModel.viewModelScope)
        }
    }
}
