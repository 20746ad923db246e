/*
 * For a chat with a public AI, takes lk.w_2.T of the profile's AI members and generates a
 * share_screenshot link for that AI account. It then writes the link into _uiState.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import kotlinx.coroutines.CoroutineScope

class ShareScreenshotLinkJob(
    val viewModel2: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = viewModel2
        val currentUiState = viewModel.uiState.value
        val profile = currentUiState.chatProfile
        // Leaves the state unchanged when there is no profile, the chat is not with a public AI,
        // or lk.w_2.T yields null.
        if (profile != null && profile.isChatWithPublicAI) {
            val firstMember = lk.w_2.T(profile.aiMembers())
            if (firstMember != null) {
                val shareLink = viewModel.dynamicLinkGenerator.generateLink(
                    AccountType.ai,
                    AccountId(firstMember.id),
                    "share_screenshot"
                )
                // Copies uiState.value read again after generateLink, not the earlier
                // currentUiState, so the copy starts from the newest state.
                viewModel._uiState.value = viewModel.uiState.value.copy(shareLink = shareLink)
            }
        }
    }
}
