/*
 * Binds one category to a selection callback as a no-argument function; each invocation passes
 * that same category on.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategory

internal class FeatureCategoryClickAction(
    private val onSelect: (FeatureCategory) -> Unit,
    private val category: FeatureCategory,
) : () -> Unit {

    override operator fun invoke() {
        onSelect(category)
    }
}
