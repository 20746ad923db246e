/*
 * Wraps a category id string in its own type, separate from plain strings.
 */
package ai.gartetra.gartetra.domain.model.account

data class AICategoryId(val value: String)
