/*
 * Renders a category's name as a Text label inside a row, packaged as a composable row-scoped
 * function object that can fill a row content slot.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategory
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class FeatureCategoryLabel(
    private val category: FeatureCategory,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope,
    ) {
        // The color is read from the current MaterialTheme colors, so it follows whichever theme
        // encloses this call.
        Text(
            text = category.name,
            color = MaterialTheme.colors.c(),
        )
    }
}
