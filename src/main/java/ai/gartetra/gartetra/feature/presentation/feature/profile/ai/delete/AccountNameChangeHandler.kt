/*
 * Checks the account name typed on the delete screen and stores both the raw text and any error
 * message in the delete view model's state. Every '@' is removed before the format check and
 * before comparing with the current AI's account name. Format errors take precedence, and the
 * mismatch message is only considered once the format passes.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import validation.ValidationResult
import validation.ValidationUtils

class AccountNameChangeHandler(
    val model: DeleteAIViewModel, val rootViewModel: AIProfileViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {
        val aiProfileState = rootViewModel.uiState.value
        val artificialIntelligence = aiProfileState.artificialIntelligence

        var errorMessage: String? = when (ValidationUtils.validateAccountName(text.replace("@", ""))) {
            ValidationResult.CONTAINS_INVALID_CHARACTERS -> {
                model.errorMessageGenerator.context.getString(R.string.contains_characters_that_cannot_be_used)
            }

            ValidationResult.TOO_SHORT -> {
                model.errorMessageGenerator.context.getString(R.string.too_short)
            }

            ValidationResult.TOO_LONG -> {
                model.errorMessageGenerator.context.getString(R.string.too_long)
            }

            else -> {
                null
            }
        };

        // The mismatch check runs only when an AI is loaded, so with no AI any well-formed name
        // leaves no error. For example, "@bot" against the account name "bot" matches.
        if (errorMessage == null && artificialIntelligence != null) {
            if (artificialIntelligence.account.accountName != text.replace("@", "")) {
                errorMessage = model.errorMessageGenerator.context.getString(R.string.delete_account_name_not_correspond)
            }
        }

        // The unstripped text is stored so the field keeps showing exactly what was typed, '@'
        // included.
        model.uiState.value = model.uiState.value.copy(
            inputAccountName = text, accountNameErrorMessage = errorMessage
        )
    }
}
