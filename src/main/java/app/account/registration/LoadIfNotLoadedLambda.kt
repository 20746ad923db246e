/*
 * Starts the publicity registration action in the view model's scope when invoked, unless the
 * state already shows progress.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountPublicityRegistrationAction
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadIfNotLoadedLambda(
    private val viewModel: AccountRegistrationViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Reads the current state once per call; if isProgress is true, the call does nothing.
        if (!viewModel.uiState.value.isProgress) {
            // Runs in viewModelScope, so it is cancelled with the view model.
            this.viewModel.viewModelScope.launch(
                block = AccountPublicityRegistrationAction(this.viewModel, null)
            )
        }
    }
}
