/*
 * Validates the email field on each change. It stores the typed address together with the message
 * that ValidationResult gives for the result, using the application context.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityViewModel
import validation.ValidationResult
import java.util.regex.Pattern

internal class SecurityEmailValidationHandler(private val model: SecurityViewModel) : Function1<String, Unit> {
    public override fun invoke(it: String) {
        val emailPattern = Pattern.compile("[a-zA-Z0-9_+-]+(\\.[a-zA-Z0-9_+-]+)*@([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9]*\\.)+[a-zA-Z]{2,}$")
        // An address that does not fully match becomes INVALID_EMAIL. A matching one still goes
        // through getMessage as SUCCESS, and whatever that returns replaces the earlier error
        // message.
        val validationResult = if (!emailPattern.matcher(it).matches()) ValidationResult.INVALID_EMAIL else ValidationResult.SUCCESS
        val message = ValidationResult.getMessage(model.getApplication<android.app.Application>().applicationContext, validationResult)
        model.mutableUiState.value = model.uiState.value.copy(mailAddress = it, mailErrorMessage = message)
    }
}
