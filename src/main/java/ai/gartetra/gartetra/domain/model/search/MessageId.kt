package ai.gartetra.gartetra.domain.model.search

/**
 * Id of a search hit. transform() rewraps it as PastMessageId.
 */
data class MessageId(val value: String)
