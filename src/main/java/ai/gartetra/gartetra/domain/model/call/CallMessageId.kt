/*
 * Wraps a call message's identifier string; CallMessage returns this value as its list id.
 */
package ai.gartetra.gartetra.domain.model.call

data class CallMessageId(
    val value: String
)
