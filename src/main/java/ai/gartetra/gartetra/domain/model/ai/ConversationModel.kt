/*
 * Describes one conversation model: its id, localized texts, and whether a prompt can be used.
 */
package ai.gartetra.gartetra.domain.model.ai

data class ConversationModel(
    val id: String,
    val localizedDisplayName: String,
    val localizedDescription: String,
    val isPromptAvailable: Boolean,
)
