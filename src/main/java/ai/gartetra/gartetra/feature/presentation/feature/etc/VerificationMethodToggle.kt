/*
 * Flips the verification method between email address and SNS account and leaves all other fields
 * and both error messages as they were. isSubmittable then checks the other method's message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import app.report.ui.VerificationMethod

class VerificationMethodToggle(val viewModel: AccountEditViewModel) : () -> Unit {
    override fun invoke() {
        val currentState = viewModel.uiState.value
        val newMethod =
            when (currentState.verificationMethod) {
                VerificationMethod.emailAddress -> VerificationMethod.snsnAccount
                VerificationMethod.snsnAccount -> VerificationMethod.emailAddress
            }
        viewModel.uiStateHolder.value = currentState.copy(verificationMethod = newMethod)
    }
}
