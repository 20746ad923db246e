/*
 * Validates the account name with ValidationUtils and emits a Message event for a failing result.
 * Other results emit nothing, and the state is never changed. The scope argument is not read.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import validation.ValidationUtils
import validation.ValidationResult

class SaveAccountNameValidationCoroutine(private val viewModel: CreateAIViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val validatorResult =
            ValidationUtils.validateAccountName(viewModel.uiState.value.creatingAI.accountName)
        // Branches are checked in order, so a result with ordinal 0 gets the invalid-characters
        // text even if it also matches a later branch.
        when {
            // The validator's first result stands for characters that cannot be used
            validatorResult.ordinal == 0 -> viewModel.context()
                .getString(R.string.contains_characters_that_cannot_be_used)

            validatorResult == ValidationResult.TOO_SHORT -> viewModel.context().getString(R.string.too_short)
            validatorResult == ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
            else -> null
        }.let {
            if (it != null) {
                viewModel.events.emit(CreateAIViewModel.CreateAIEvent.Message(it))
            }
        }
    }
}
