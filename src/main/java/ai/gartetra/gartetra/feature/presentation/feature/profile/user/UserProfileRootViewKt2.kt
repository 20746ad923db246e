/*
 * Builds the profile screen's top app bar, with a back button, the Profile title and an overflow
 * menu. The menu's expanded state is read from viewModel.state.value.isOverflowMenuState on every
 * recomposition. The icon button flips that flag through ToggleEditModeAction, and dismissing the
 * menu sets it to false through ExitEditModeAction. All state therefore lives in the view model,
 * and the bar itself keeps none.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import androidx.compose.material.DropdownMenu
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * ユーザープロフィール画面の上部バー: 戻る、メニュー ([UserProfileMenuContent]: 自分なら声・公開範囲・フォローリクエスト・共有・退会、
 * 他人なら共有・ブロック・通報)
 */
@Composable
fun UserProfileTopBar(
    viewModel: UserProfileViewModel,
    navController: NavController,
) {
    // This is a safe cast. If the context is not a ComponentActivity, activity is null and tapping
    // back does nothing. Going through onBackPressedDispatcher lets any registered back callbacks
    // run before the default handling.
    val activity = LocalContext.current as? ComponentActivity
    TopAppBar(
        title = { Text(stringResource(R.string.Profile)) },
        navigationIcon = {
            IconButton(onClick = { activity?.onBackPressedDispatcher?.onBackPressed() }) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = ToggleEditModeAction(viewModel)) {
                Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.overflow_menu))
            }
            DropdownMenu(
                expanded = viewModel.state.value.isOverflowMenuState,
                onDismissRequest = ExitEditModeAction(viewModel),
            ) {
                // The value returned by UserProfileMenuContent is invoked with the DropdownMenu's
                // own scope (this), so the menu items are laid out inside the dropdown.
                UserProfileMenuContent(viewModel, navController)(this)
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
        elevation = 0.dp,
    )
}
