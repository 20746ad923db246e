/*
 * Wraps a raw string key in its own type; equal when the strings match.
 */
package ai.gartetra.gartetra.domain.model.featureCategory

data class FeatureCategoryId(val value: String)
