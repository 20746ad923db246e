/*
 * Holds a feature category as an id wrapper plus a name string; equality compares both.
 */
package ai.gartetra.gartetra.domain.model.featureCategory

data class FeatureCategory(
    val id: FeatureCategoryId,
    val name: String
)
