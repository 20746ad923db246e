package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ReportCategory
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.theme.BlockTextColor

/**
 * ユーザープロフィール画面の上部バー: 戻る、メニュー (自分なら声・公開範囲・フォローリクエスト・退会、
 * 他人ならブロック・通報)
 */
@Composable
fun UserProfileTopBar(
    viewModel: UserProfileViewModel,
    navController: NavController,
) {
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
                Icon(Icons.Filled.MoreVert, contentDescription = null)
            }
            DropdownMenu(
                expanded = viewModel.state.value.isOverflowMenuState,
                onDismissRequest = ExitEditModeAction(viewModel),
            ) {
                val user = viewModel.state.value.user ?: return@DropdownMenu
                if (user.account.isMyself) {
                    DropdownMenuItem(onClick = OpenVoiceConfigurationAction(viewModel)) {
                        Text(stringResource(R.string.voice_configuration))
                    }
                    DropdownMenuItem(onClick = OpenPrivacySettingsAction(viewModel)) {
                        Text(stringResource(R.string.privacy_setting))
                    }
                    DropdownMenuItem(onClick = FollowRequestAction(viewModel)) {
                        Text(stringResource(R.string.followRequest))
                    }
                    DropdownMenuItem(onClick = DeleteAccountAction(viewModel)) {
                        Text(stringResource(R.string.delete_account))
                    }
                } else {
                    DropdownMenuItem(onClick = { viewModel.updateBlockState(user) }) {
                        val label = if (user.relationship.isBlocking) R.string.unblock_in_menu else R.string.Block
                        Text(stringResource(label), color = BlockTextColor)
                    }
                    DropdownMenuItem(onClick = {
                        navController.navigate("report/${ReportCategory.users}/${user.account.id.value}")
                    }) {
                        Text(stringResource(R.string.Report))
                    }
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
        elevation = 0.dp,
    )
}
