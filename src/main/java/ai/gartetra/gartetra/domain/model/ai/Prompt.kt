/*
 * Wraps prompt text in its own type, so plain strings cannot be passed by mistake.
 */
package ai.gartetra.gartetra.domain.model.ai

data class Prompt(
    val value: String,
)
