/*
 * Renders a category type as a row label: the type picks a localized string resource, and the text
 * takes its color from the current MaterialTheme.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryType
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class FeatureCategoryTypeLabel(
    private val type: FeatureCategoryType,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope,
    ) {
        Text(
            text = when (type) {
                // The when expression has no else branch, so any category type value added later
                // must get its own branch here before this compiles.
                FeatureCategoryType.GENRE -> stringResource(R.string.by_genre)
                FeatureCategoryType.WORK -> stringResource(R.string.by_work)
            },
            color = MaterialTheme.colors.c(),
        )
    }
}
