/*
 * Submits the security email form. The address in the UI state is checked against an email
 * pattern, and is then either sent on through the model's repository flow or reported as invalid.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityViewModel
import ai.gartetra.gartetra.feature.presentation.feature.settings.SendMailAddressCoroutine
import ai.gartetra.gartetra.feature.presentation.feature.settings.SendMailAddressResultCoroutine
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.usecase.account.RequestPasswordResetErrorHandler
import app.usecase.account.RequestPasswordResetInvoke
import validation.ValidationResult
import java.util.regex.Pattern
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class SecurityEmailSubmitAction(private val model: SecurityViewModel, private val navController: NavController) : Function0<Unit> {
    public override fun invoke() {
        val mailAddress = model.uiState.value.mailAddress
        // matches() needs the whole address to fit, so any trailing text fails. This pattern must
        // stay the same as the one in SecurityEmailValidationHandler, or the field error and the
        // submit result can disagree.
        val emailPattern = Pattern.compile("[a-zA-Z0-9_+-]+(\\.[a-zA-Z0-9_+-]+)*@([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9]*\\.)+[a-zA-Z]{2,}$")
        val validationResult = if (!emailPattern.matcher(mailAddress).matches()) ValidationResult.INVALID_EMAIL else ValidationResult.SUCCESS
        if (validationResult == ValidationResult.SUCCESS) {
            val result = SendMailAddressResultCoroutine(model, navController)
            // The repository flow is collected in the view model scope, and each value goes to
            // SendMailAddressResultCoroutine along with the navigation controller.
            model.repository(mailAddress).onEach(result).launchIn(model.viewModelScope)
        } else {
            // Only INVALID_EMAIL reaches this branch, and it is handed to
            // SendMailAddressCoroutine.
            model.viewModelScope.launch(block = SendMailAddressCoroutine(validationResult, model))
        }
    }
}
