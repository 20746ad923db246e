/*
 * Applies an edit update to the matching message in the chat state by replacing its text or image,
 * and any update type other than edited leaves the state untouched.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageUpdateType
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage

fun EditedMessageUpdater(it: UpdatedMessage, viewModel: ChatViewModel) {
    when (it.updateType) {
        MessageUpdateType.edited -> {
            viewModel.updateUiState {
                copy(
                    messages = viewModel.uiState.value.messages.map { message ->
                        if (message.id == it.id.value) {
                            // Text takes priority: a non-empty text with a non-null edited flag
                            // goes to updateText with the voice-point field; otherwise a non-null
                            // image URL with the flag goes to updateImage; a match with neither
                            // keeps the message unchanged.
                            when {
                                it.text?.isNotEmpty() == true && it.isEdited != null -> message.updateText(
                                    it.text!!,
                                    it.isEdited!!,
                                    it.consumingPointToGenerateVoiceMessage
                                )

                                it.imageUrl != null && it.isEdited != null -> message.updateImage(
                                    it.imageUrl!!,
                                    it.isEdited!!
                                )

                                else -> message
                            }
                        } else {
                            message
                        }
                    },
                )
            }
        }

        else -> {}
    }
}
