package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.compose.material.ScaffoldState
import timber.log.Timber

class SignTransitionCollector(
    private val binding: ScaffoldState,
) : suspend (SignViewModel.Transition) -> Unit {
    override suspend fun invoke(it: SignViewModel.Transition) {
        Timber.e("#ACC executeTransition. SignView. LaunchEffect. it = $it")
        when (it) {
            is SignViewModel.Transition.Idle -> Unit
            is SignViewModel.Transition.ShowMessage -> {
                it.navigationMessage?.let { message ->
                    binding.snackbarHostState.showSnackbar(message)
                }
            }
            else -> Unit
        }
    }
}
