/*
 * Typed wrapper for a chat ID, whose value Chat uses as its list ID.
 */
package ai.gartetra.gartetra.domain.model.chat

data class ChatId(
    val value: String
)
