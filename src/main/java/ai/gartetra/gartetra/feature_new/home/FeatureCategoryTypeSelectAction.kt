/*
 * Binds one category type to a selection callback as a no-argument function, passing that same
 * type on each invocation.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryType

internal class FeatureCategoryTypeSelectAction(
    private val onSelect: (FeatureCategoryType) -> Unit,
    private val type: FeatureCategoryType,
) : () -> Unit {

    override operator fun invoke() {
        onSelect(type)
    }
}
