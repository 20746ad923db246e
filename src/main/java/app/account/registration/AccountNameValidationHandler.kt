/*
 * Handles each edit of the account name: it validates the text, stores it in the UI state with any
 * localized error and the needAccountNameCheck flag, then schedules checkAccountName. Cancelling
 * the previous job first makes the check run only after a one-second pause in typing.
 */
package app.account.registration

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import androidx.lifecycle.viewModelScope
import validation.ValidationResult
import validation.ValidationUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AccountNameValidationHandler(
    private val viewModel: AccountRegistrationViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        val result = ValidationUtils.validateAccountName(value)
        // Any result other than these three errors gives null, which clears a previous message.
        val errorMessage = when (result) {
            ValidationResult.TOO_SHORT -> viewModel.getApplication<android.app.Application>().getString(R.string.too_short)
            ValidationResult.TOO_LONG -> viewModel.getApplication<android.app.Application>().getString(R.string.too_long)
            ValidationResult.IMPROPER_CHAR -> viewModel.getApplication<android.app.Application>().getString(R.string.contains_characters_that_cannot_be_used)
            else -> null
        }

        // アカウント名の入力を保存
        viewModel.uiState.value = viewModel.uiState.value.copy(
            accountName = value,
            needAccountNameCheck = true,
            accountNameErrorMessage = errorMessage
        )

        // アカウント名チェック
        viewModel.job?.cancel()
        viewModel.job = viewModel.viewModelScope.launch {
            // Typing "ab" then "abc" within a second cancels the first job, so only one check
            // runs.
            delay(1000L)
            viewModel.checkAccountName()
        }
    }
}
