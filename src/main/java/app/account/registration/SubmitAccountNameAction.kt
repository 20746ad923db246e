/*
 * Submits the display name. After logging the progress flag, it returns while a request is running
 * and checks the length locally. It then either launches NameRegistrationAction with a localized
 * message or collects NameRegistrationUseCase as a flow in viewModelScope, with errors caught by
 * NameRegistrationErrorHandler and values passed to NameRegistrationResultHandler.
 */
package app.account.registration

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import ai.gartetra.gartetra.feature.presentation.feature.account.NameRegistrationAction
import ai.gartetra.gartetra.feature.presentation.feature.account.NameRegistrationResultHandler
import androidx.lifecycle.viewModelScope
import logging.AppLog
import app.usecase.account.NameRegistrationErrorHandler
import app.usecase.account.NameRegistrationUseCase
import validation.ValidationResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class SubmitAccountNameAction(
    private val viewModel: AccountRegistrationViewModel
) : () -> Unit {

    override fun invoke() {
        val uiState = viewModel.uiState
        AppLog.writer.log(
            "###actionNameRegistration. isSkip = false progress = " + uiState.value.isProgress
        )
        // Blocks a second submission while isProgress is true.
        if (uiState.value.isProgress) return

        // 名前のバリデーション
        val result = when {
            // The bounds are 1 to 50 characters inclusive, on the untrimmed name: "" is TOO_SHORT
            // and 51 characters are TOO_LONG.
            uiState.value.name.length < 1 -> ValidationResult.TOO_SHORT
            uiState.value.name.length > 50 -> ValidationResult.TOO_LONG
            else -> ValidationResult.SUCCESS
        }

        // バリデーションエラーがある場合
        val errorMessage = when (result) {
            ValidationResult.TOO_SHORT -> viewModel.resources().getString(R.string.too_short)
            ValidationResult.TOO_LONG -> viewModel.resources().getString(R.string.too_long)
            else -> null
        }

        // On an error, NameRegistrationAction runs with the message and nothing is registered.
        if (errorMessage != null) {
            viewModel.viewModelScope.launch(
                block = NameRegistrationAction(viewModel, errorMessage)
            )
            return
        }

        // ユーザー確認
        val signedInUser = uiState.value.signedInUser ?: return

        // 名前を登録
        val name = uiState.value.name.trim()
        // Reached only with a signed-in user; a null one returns silently above.
        flow(NameRegistrationUseCase(viewModel.userRepository, name, signedInUser))
            .catch(NameRegistrationErrorHandler(viewModel.userRepository))
            .onEach(NameRegistrationResultHandler(viewModel))
            .launchIn(viewModel.viewModelScope)
    }
}
