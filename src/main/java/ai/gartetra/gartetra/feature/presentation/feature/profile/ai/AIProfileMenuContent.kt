/*
 * Builds the AI profile's dropdown menu items. Each item passes its click to a separate action
 * object built from the view model, the AI or the navigation controller. The reply-time and
 * replacement items are added only when the AI's account is not private or is already followed.
 * The Share, block and Report items are added in every case.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

class AIProfileMenuContent(private val intelligence: ArtificialIntelligence, private val viewModel: AIProfileViewModel, private val reporter: NavController) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Hidden for private AIs that are not followed
        if (!(intelligence.account.isPrivate) || intelligence.relationship.isFollowing) {
            // Each onClick is an action object used as the click callback, so the work runs inside
            // that class and not in a lambda here.
            DropdownMenuItem(onClick = SelectReplyTimeAction(viewModel),
                content = { Text(stringResource(R.string.Reply_Time_Settings)) },
            )
            DropdownMenuItem(onClick = OpenReplacementAction(viewModel, reporter),
                content = { Text(stringResource(R.string.Replacements)) },
            )
        }
        DropdownMenuItem(onClick = ProfileRefreshAction(viewModel),
            content = { Text(stringResource(R.string.Share)) },
        )
        // This item's label is drawn by BlockMenuItemContent, which is given the item's own
        // content scope, so its wording comes from that class and not from a fixed string.
        DropdownMenuItem(onClick = SelectAiAction(intelligence, viewModel),
            content = {
                BlockMenuItemContent(intelligence)(this)
            }
        )
        DropdownMenuItem(onClick = ReportAiAction(intelligence, reporter),
            content = { Text(stringResource(R.string.Report)) },
        )
    }
}
