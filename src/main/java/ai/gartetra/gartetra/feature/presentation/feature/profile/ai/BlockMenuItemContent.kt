/*
 * Renders the label of a block menu entry for one AI. The Blocking string shows when that AI's
 * relationship is blocking, otherwise the Block string, both in the app's text colour.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppColors

class BlockMenuItemContent(
    val intelligence: ArtificialIntelligence
) {

    /**
     * The branch is decided by the intelligence passed at construction, not by any view-model
     * state.
     */
    @Composable
    operator fun invoke(
        rowScope: RowScope
    ) {
        // When user already blocked the ai
        if (intelligence.relationship.isBlocking) {
            Text(
                text = stringResource(R.string.Blocking),
                color = AppColors.textColor
            )
        }
        // When user not blocked the ai
        else {
            Text(
                text = stringResource(R.string.Block),
                color = AppColors.textColor
            )
        }
    }
}
