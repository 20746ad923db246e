package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ai.profile.bridge.MenuComposables

class AIProfileMenuContent(private val intelligence: ArtificialIntelligence, private val viewModel: AIProfileViewModel, private val reporter: NavController) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Hidden for private AIs that are not followed
        if (!(intelligence.account.isPrivate) || intelligence.relationship.isFollowing) {
            DropdownMenuItem(onClick = SelectReplyTimeAction(viewModel),
                content = MenuComposables.replyTimeSettingsItem,
            )
            DropdownMenuItem(onClick = OpenReplacementAction(viewModel, reporter),
                content = MenuComposables.replacementsActionItem,
            )
        }
        DropdownMenuItem(onClick = ProfileRefreshAction(viewModel),
            content = MenuComposables.shareDropdownItem,
        )
        DropdownMenuItem(onClick = SelectAiAction(intelligence, viewModel),
            content = {
                BlockMenuItemContent(intelligence)
            }
        )
        DropdownMenuItem(onClick = ReportAiAction(intelligence, reporter),
            content = MenuComposables.reportItem,
        )
    }
}
