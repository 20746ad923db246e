package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage

/** メンバー一覧の 1 行。選択モードでは左の削除アイコン (または行のタップ) で選び、選んだ行に削除ボタンを出す。 */
@Composable
fun GroupMemberItem(account: Account, model: GroupMemberListViewModel, navController: NavController) {
    val state = model.uiState.value
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = if (state.isSelecting) SelectAccountAction(model, account) else AccountProfileNavigation(account, navController))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The left icon exists only in selection mode.
        AnimatedVisibility(visible = state.isSelecting) {
            AddMembersButtonContent(model, account).invoke(this)
        }
        MemberIcon(account)
        Text(text = account.name, modifier = Modifier.weight(1f).padding(start = 12.dp))
        // The delete button shows only on the selected row, and only while in selection mode.
        AnimatedVisibility(visible = state.isSelecting && state.selectedAccount?.id == account.id) {
            DeleteMemberButtonContent(model, account).invoke(this)
        }
    }
}

/** 追加候補の 1 行。チェックで選ぶ。 */
@Composable
fun SelectableMemberItem(follow: Follow, model: GroupMemberListViewModel) {
    // Checked state is matched by id, not by object identity.
    val checked = model.uiState.value.selectedFollows.any { it.id == follow.id }
    Row(
        modifier = Modifier.fillMaxWidth().clickable { model.selectFollow(follow) }.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MemberIcon(follow.account)
        Text(text = follow.account.name, modifier = Modifier.weight(1f).padding(start = 12.dp))
        Checkbox(checked = checked, onCheckedChange = { model.selectFollow(follow) })
    }
}

@Composable
private fun MemberIcon(account: Account) {
    AsyncImage(
        model = account.iconUrl,
        placeholder = painterResource(R.drawable.app_logo),
        error = painterResource(R.drawable.app_logo),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.size(40.dp).clip(CircleShape),
    )
}
