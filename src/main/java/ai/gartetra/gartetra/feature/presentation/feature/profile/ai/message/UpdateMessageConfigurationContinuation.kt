/*
 * Handles one result of a message-configuration update as an extension on the view model. It logs
 * the result and writes outcomes into the view model's mutableState.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.message

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import app.privacy.StringFormatter
import logging.AppLog
import resource.Resource

// Logs the update result and forwards success or error to the view model's event flow.
internal suspend fun AIMessageConfigurationViewModel.handleUpdateResult(
    result: Resource<ArtificialIntelligence>,
) {
    AppLog.logger.log(
        StringFormatter.format("future = ", result),
    )
    // Loading emits nothing, so only Success and Failure reach listeners.
    when (result) {
        is Resource.Loading -> Unit
        is Resource.Success -> {
            this.mutableState.emit(
                AIMessageConfigurationViewModel.MessageResult.SuccessResult(result.data)
            )
        }
        is Resource.Failure -> {
            // A failure whose error maps to a null message is dropped without any emission.
            toErrorMessage(result.error)?.let { message ->
                this.mutableState.emit(
                    AIMessageConfigurationViewModel.MessageResult.ErrorResult(message)
                )
            }
        }
    }
}
