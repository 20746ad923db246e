/*
 * Wraps a call identifier string in a type of its own that compares by value.
 */
package ai.gartetra.gartetra.domain.model.call

data class CallId(
    val value: String
)
