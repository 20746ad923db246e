/*
 * Builds the AI profile's dropdown menu entries inside the caller's ColumnScope. Each entry pairs
 * a MenuComposables content with an action on the view model or the navigator, and entries appear
 * in call order. Three entries take action objects built from the view model. The others call the
 * view model or navigate directly.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import androidx.compose.runtime.Composable
import app.viewer.NavigationRoute
import androidx.navigation.NavController
import i4.ColumnScope
import ai.profile.bridge.MenuComposables
import app.ui.scaffold.DropdownMenuItem

class ProfileMenuContent(private val viewModel: AIProfileViewModel, private val navigator: NavController) {
    @Composable
    operator fun invoke(scope: ColumnScope) = scope.run {
        // onClick receives an action object instead of a lambda, and a new one is built on each
        // composition.
        DropdownMenuItem(
            onClick = SetReplyTimeModeAction(viewModel),
            content = MenuComposables.replyTimeSettingsMenuItem
        )
        DropdownMenuItem(
            onClick = SetMessageModeAction(viewModel),
            content = MenuComposables.messageConfigurationItem
        )
        DropdownMenuItem(
            onClick = SetVoiceModeAction(viewModel),
            content = MenuComposables.voiceConfigurationItem
        )
        DropdownMenuItem(
            onClick = { viewModel.setAiProfileMenu(NavigationRoute.PRIVACY) },
            content = MenuComposables.privacySettingItem
        )
        // fetchFollowRequestList(true) is called before the menu switches to the FOLLOW_REQUEST
        // route.
        DropdownMenuItem(
            onClick = {
                viewModel.fetchFollowRequestList(true)
                viewModel.setAiProfileMenu(NavigationRoute.FOLLOW_REQUEST)
            },
            content = MenuComposables.followRequestItem
        )
        // The route is built from uiState's aiId.value at click time, not when the menu is
        // composed.
        DropdownMenuItem(
            onClick = {
                navigator.navigate("replacement/${viewModel.uiState.value.aiId.value}")
            },
            content = MenuComposables.replacementsItem
        )
        DropdownMenuItem(
            onClick = { viewModel.retryAccountRecovery() },
            content = MenuComposables.shareItem
        )
        DropdownMenuItem(
            onClick = { viewModel.setAiProfileMenu(NavigationRoute.DELETE) },
            content = MenuComposables.deleteAiItem
        )
    }
}
