/*
 * Draws the top bar of a group profile screen. The back button passes the press to the hosting
 * activity's back dispatcher. The overflow button flips a menu flag kept in the view model's
 * uiState. What the menu holds depends on whether the current user created the group: creators get
 * reply-time and delete entries that report a ProfileRoute to the view model, and everyone else
 * gets GroupMenuContent, whose action opens the report screen.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import androidx.activity.ComponentActivity
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.compat.KeyValueStore
import app.viewer.ProfileRoute

@Composable
fun GroupProfileScreen(navController: NavController, jsonConverter: KeyValueStore, viewModel: GroupProfileViewModel) {
    // A safe cast, so if the context is not a ComponentActivity this is null and the back button
    // does nothing.
    val context = LocalContext.current as? ComponentActivity
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = { context?.onBackPressedDispatcher?.onBackPressed() }) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = { viewModel.setOverflowMenuVisible(!viewModel.uiState.value.isOverflowMenuState) }) {
                Icon(Icons.Filled.MoreVert, contentDescription = null)
            }
            val group = viewModel.uiState.value.group ?: return@TopAppBar
            if (group.creator.isMe) {
                // Tapping outside the menu always sets the flag to false.
                DropdownMenu(viewModel.uiState.value.isOverflowMenuState, { viewModel.setOverflowMenuVisible(false) }) {
                    DropdownMenuItem({ viewModel.onGroupMenuSelected(ProfileRoute.REPLY_TIME) }) {
                        Text(text = "Reply time")
                    }
                    DropdownMenuItem({ viewModel.onGroupMenuSelected(ProfileRoute.DELETE) }) {
                        Text(text = "Delete")
                    }
                }
            } else {
                // The handler builds a ReportGroupAction for the group it receives and invokes it
                // at once.
                GroupMenuContent(
                    expanded = viewModel.uiState.value.isOverflowMenuState,
                    onDismissRequest = { viewModel.setOverflowMenuVisible(false) },
                    actionHandler = { ReportGroupAction(navController = navController, group = it)() },
                    group = group,
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
        elevation = 0.dp
    )
}
