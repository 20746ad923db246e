/*
 * Typed wrapper for a replacement's string id, compared by value.
 */
package ai.gartetra.gartetra.domain.model.replacement

data class ReplacementId(val value: String)
