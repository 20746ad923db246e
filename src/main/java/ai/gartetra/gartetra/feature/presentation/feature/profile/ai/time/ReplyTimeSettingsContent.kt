/*
 * Composable that draws an icon button with the back-arrow icon; a tap sets the AI profile menu
 * route back to ROOT.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import icons.BackButtonIcons

@Composable
internal fun ReplyTimeSettingsContent(viewModel: AIProfileViewModel) {
    // A new ReplyTimeSettingsRootAction is created on each recomposition, but it holds only the
    // view model, so every instance acts the same.
    IconButton(
        onClick = ReplyTimeSettingsRootAction(viewModel),
        content = BackButtonIcons.backArrow
    )
}
