/*
 * Wraps a situation's string identifier as its own typed value.
 */
package ai.gartetra.gartetra.domain.model.situation

data class SituationId(val value: String)
