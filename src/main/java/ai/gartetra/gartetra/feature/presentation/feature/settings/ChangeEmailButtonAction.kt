/*
 * Wraps the view model as a zero-argument callback that launches changeEmailCoroutine in
 * viewModelScope, so the work is cancelled with the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ChangeEmailButtonAction(private val viewModel: ChangeEmailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { changeEmailCoroutine(viewModel) }
    }
}
