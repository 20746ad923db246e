/*
 * Submits the account name. It returns while a request is in progress and validates with
 * ValidationUtils.validateAccountName. On an error it launches AccountNameRegistrationSubmit with
 * a localized message. Otherwise it runs AccountNameRegistrationFlow for the trimmed name, sending
 * thrown errors to AccountNameRegistrationErrorHandler and emitted values to
 * AccountRegistrationResultHandler, all in viewModelScope.
 */
package app.account.registration

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountNameRegistrationSubmit
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationResultHandler
import androidx.lifecycle.viewModelScope
import app.usecase.account.AccountNameRegistrationErrorHandler
import app.usecase.account.AccountNameRegistrationFlow
import validation.ValidationResult
import validation.ValidationUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class UpdateAccountNameAction(
    private val viewModel: AccountRegistrationViewModel
) : () -> Unit {

    override fun invoke() {
        val uiState = viewModel.uiState
        // isProgress blocks a second submission while one is running.
        if (uiState.value.isProgress) return

        // 名前のバリデーション
        val result = ValidationUtils.validateAccountName(uiState.value.accountName)
        // Uses the same mapping as AccountNameValidationHandler: TOO_SHORT, TOO_LONG and
        // IMPROPER_CHAR yield messages, and anything else counts as valid.
        val errorMessage = when (result) {
            ValidationResult.TOO_SHORT -> viewModel.resources().getString(R.string.too_short)
            ValidationResult.TOO_LONG -> viewModel.resources().getString(R.string.too_long)
            ValidationResult.IMPROPER_CHAR -> viewModel.resources().getString(R.string.contains_characters_that_cannot_be_used)
            else -> null
        }

        // バリデーションエラーがある場合
        if (errorMessage != null) {
            viewModel.viewModelScope.launch(
                block = AccountNameRegistrationSubmit(viewModel, errorMessage)
            )
            return
        }

        // ユーザー確認
        val signedInUser = uiState.value.signedInUser ?: return

        // アカウント名を登録
        val name = uiState.value.accountName.trim()
        // A missing signedInUser above returns without a message or a request.
        flow(AccountNameRegistrationFlow(viewModel.registrationRepository, name, signedInUser))
            .catch(AccountNameRegistrationErrorHandler(viewModel.registrationRepository))
            .onEach(AccountRegistrationResultHandler(viewModel))
            .launchIn(viewModel.viewModelScope)
    }
}
