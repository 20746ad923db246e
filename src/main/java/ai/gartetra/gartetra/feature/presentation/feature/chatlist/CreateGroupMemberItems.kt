package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.member.AccountProfileNavigation
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import widgets.ProfileImageCompact

/** アカウントのプロフィール (AI / ユーザ) を開く。 */
fun NavController.openProfileAsAction(account: Account) = AccountProfileNavigation(account, this)()

/** グループ作成のメンバー候補の 1 行。チェックで選ぶ。 */
@Composable
fun CandidateMemberRow(follow: Follow, viewModel: CreateGroupViewModel) {
    // Matching is by id, so a separate Follow object with the same id still shows as checked.
    val checked = viewModel.uiState.value.selectedMember.any { it.id == follow.id }
    // The row, the icon and the checkbox all toggle the same selection.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { viewModel.selectMember(follow) }.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileImageCompact(imageUrl = follow.account.iconUrl, onClick = { viewModel.selectMember(follow) })
        Text(text = follow.account.name, modifier = Modifier.weight(1f).padding(start = 12.dp))
        Checkbox(checked = checked, onCheckedChange = { viewModel.selectMember(follow) })
    }
}
