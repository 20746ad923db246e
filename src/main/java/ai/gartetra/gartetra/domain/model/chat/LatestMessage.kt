/*
 * Holds message text with an optional LatestMessageType, which may be null.
 */
package ai.gartetra.gartetra.domain.model.chat

data class LatestMessage(
    val text: String,
    val type: LatestMessageType?,
)
