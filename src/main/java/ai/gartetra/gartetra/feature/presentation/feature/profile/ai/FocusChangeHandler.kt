/*
 * Reacts to focus changes of the account name field. Gaining focus resets isAccountNameUsed to
 * false. Losing focus may start a server check, and the result is handled by
 * AccountNameCheckObserver in viewModelScope, so the check outlives the composable.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import validation.ValidationResult
import validation.ValidationUtils

class FocusChangeHandler(
    private val viewModel: AIProfileViewModel
): (Boolean) -> Unit {

    override fun invoke(isFocused: Boolean) {
        fun checkAccountName(isFocused: Boolean) {
            Timber.d("checkAccountName isFocused = $isFocused")
            val uiState = viewModel.uiState.value
            if (isFocused) {
                viewModel.mutableUiState.value = uiState.copy(
                    isAccountNameUsed = false
                )
            } else {
                // Ask the server about the account name once the field loses focus
                val editAI = uiState.editAI
                // All four conditions must hold: an editing copy exists, the name passes local
                // validation, an edit has set needAccountNameCheck, and isAccountNameUsed is
                // non-null (focusing sets it to false). If any one fails, no request is made.
                if (editAI != null
                    && ValidationUtils.validateAccountName(editAI.accountName) == ValidationResult.SUCCESS
                    && uiState.needAccountNameCheck
                    && uiState.isAccountNameUsed != null
                ) {
                    // launchIn collects the flow in viewModelScope, and every emitted result goes
                    // to a new AccountNameCheckObserver.
                    val flow = viewModel.userRepository.check(editAI.accountName)
                    flow
                        .onEach { AccountNameCheckObserver(viewModel).onResult(it) }
                        .launchIn(viewModel.viewModelScope)
                }
            }
        }

        checkAccountName(isFocused)
    }
}
