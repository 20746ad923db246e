/*
 * Wraps an AI data item's string key, which AIData returns as its id.
 */
package ai.gartetra.gartetra.domain.model.ai

data class AIDataId(val value: String)
