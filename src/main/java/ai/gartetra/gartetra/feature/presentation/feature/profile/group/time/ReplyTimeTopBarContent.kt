package ai.gartetra.gartetra.feature.presentation.feature.profile.group.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import app.replytime.settings.ReplyTimeSingletons
import app.viewer.ProfileRoute

// Back button that returns to the root of the group profile.
internal fun ReplyTimeTopBarContent(viewModel: GroupProfileViewModel): @Composable () -> Unit = {
    IconButton(
        onClick = { viewModel.onGroupMenuSelected(ProfileRoute.ROOT) },
        content = ReplyTimeSingletons.backButtonComposable
    )
}
