/*
 * Pairs a typed category id with its name; data class equality compares both.
 */
package ai.gartetra.gartetra.domain.model.account

data class AICategory(
    val id: AICategoryId,
    val name: String,
)
