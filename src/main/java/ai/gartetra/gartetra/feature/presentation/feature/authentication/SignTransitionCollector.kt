/*
 * Handles each SignViewModel effect as a suspend function object: every effect is logged at error
 * level, and only ShowError with a non-null message shows a snackbar.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.compose.material.ScaffoldState
import timber.log.Timber

class SignTransitionCollector(
    private val binding: ScaffoldState,
) : suspend (SignViewModel.Effect) -> Unit {
    override suspend fun invoke(it: SignViewModel.Effect) {
        Timber.e("#ACC executeTransition. SignView. LaunchEffect. it = $it")
        when (it) {
            is SignViewModel.Effect.NextBoarding -> Unit
            is SignViewModel.Effect.ShowError -> {
                // showSnackbar suspends until the snackbar is dismissed, so the caller waits for
                // it.
                it.message?.let { message ->
                    binding.snackbarHostState.showSnackbar(message)
                }
            }
            else -> Unit
        }
    }
}
