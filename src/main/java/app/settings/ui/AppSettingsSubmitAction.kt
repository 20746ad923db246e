/*
 * Runs when the account-name change is submitted. With a signed-in user, it checks both names and
 * then either opens the application route or emits a toast. Without one, it collects the user flow
 * from the account repository and hands each value to AppSettingsSaveCoroutine in the view model
 * scope.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsSaveCoroutine
import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsViewModel
import ai.gartetra.gartetra.feature.presentation.feature.settings.emitAccountNameMismatchToast
import ai.gartetra.gartetra.feature.presentation.feature.settings.emitInvalidAccountNameToast
import ai.gartetra.gartetra.feature.presentation.feature.settings.emitNewAccountNameInvalidToast
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.usecase.user.UserFlowProvider
import validation.ValidationResult
import validation.ValidationUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class AppSettingsSubmitAction(private val model: AppSettingsViewModel, private val navController: NavController) : Function0<Unit> {
    public override fun invoke() {
        val uiState = model.uiState.value
        val signedInUser = uiState.signedInUser
        if (signedInUser != null) {
            val currentAccountNameValidation = ValidationUtils.validateAccountName(uiState.currentAccountName)
            // The current name is checked first. If it fails, only its toast is emitted and the
            // new name is never checked, so at most one toast comes from each submit.
            if (currentAccountNameValidation != ValidationResult.SUCCESS) {
                model.viewModelScope.launch { model.emitInvalidAccountNameToast() }
                return
            }
            val newAccountNameValidation = ValidationUtils.validateAccountName(uiState.newAccountName)
            if (newAccountNameValidation != ValidationResult.SUCCESS) {
                model.viewModelScope.launch { model.emitNewAccountNameInvalidToast() }
                return
            }
            // The typed current name must equal the signed-in account's name exactly, case
            // included. Only then are both names placed in the route path; for example, current
            // abc and new xyz give account_name_application/abc/xyz.
            if (uiState.currentAccountName == signedInUser.accountName) {
                navController.navigate("account_name_application/${uiState.currentAccountName}/${uiState.newAccountName}")
            } else {
                model.viewModelScope.launch { model.emitAccountNameMismatchToast() }
            }
        } else {
            // Each call without a user starts another collection, which runs until the flow ends
            // or the view model scope is cancelled.
            val flow = UserFlowProvider.getUserFlow(model.accountRepository)
            val collectFlow = flow.onEach(AppSettingsSaveCoroutine(model))
            collectFlow.launchIn(model.viewModelScope)
        }
    }
}
