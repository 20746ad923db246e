/*
 * Builds a cold flow that posts a replacement for the signed-in user's account, using the ai id
 * and the source and target texts held in the current UI state, and routes exceptions thrown while
 * it runs to PostReplacementErrorHandler.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.replacement.Replacement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.replacement.PostReplacementContinuation
import app.replacement.PostReplacementErrorHandler
import resource.Resource

class AddReplacementUserFlow(
    private val viewModel: ReplacementListViewModel
) {
    operator fun invoke(user: SignedInUser): Flow<Resource<Replacement>> {
        val postReplacementUseCase = viewModel.aiRepository
        val accountId = AccountId(user.id)
        // The state is read once here, so edits made after invoke returns do not change what gets
        // posted.
        val state = viewModel.uiState.value
        return flow(
            PostReplacementContinuation(
                postReplacementUseCase,
                state.aiId,
                state.sourceText,
                state.targetText,
                accountId
            )
        ).catch(
            PostReplacementErrorHandler(
                postReplacementUseCase
            )
        )
    }
}
