/*
 * Checks the bio length and emits a too_long message through the view model's events when it
 * fails. The state is left unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import validation.ValidationResult

class SaveBioValidationCoroutine(private val viewModel: CreateAIViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val validatorResult = viewModel.uiState.value.creatingAI.bio.let {
            // The limit is inclusive: 1000 characters passes, while 1001 becomes TOO_LONG. An
            // empty bio always passes.
            if (it.length > 1000) {
                ValidationResult.TOO_LONG
            } else {
                ValidationResult.SUCCESS
            }
        }
        (validatorResult).let { it ->
            when (it) {
                ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
                else -> null
            }
        }.let {
            if (it != null) {
                viewModel.events.emit(CreateAIViewModel.CreateAIEvent.Message(it))
            }
        }
    }
}
