package ai.gartetra.gartetra.domain.model.chat

/**
 * Typed wrapper for a message id. MessageModel receives only the raw value.
 */
data class PastMessageId(
    val value: String
)
