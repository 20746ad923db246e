package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.user.User
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.components.LoadingPanel
import app.ui.relationship.RelationshipStatusButton
import coil.compose.AsyncImage
import ui.dialog.FollowingListNavigationLambda
import ui.dialog.OpenAiListAction
import ui.dialog.OpenFollowerListAction
import ui.dialog.OpenUserChatAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import androidx.compose.ui.platform.LocalContext
import ui.dialog.SetLoadingTrueAction
import ui.dialog.UpdateUserAction

/**
 * ユーザープロフィールの本体: アイコン・名前・自己紹介、フォロワー/フォロー中/AI の数 (一覧へ)、
 * 自分なら編集ボタン、他人ならフォローボタンとチャットボタン ([OpenUserChatAction])。フォロー解除・ブロック解除の確認ダイアログも出す。
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserProfileContent(
    pullRefreshState: PullRefreshState,
    viewModel: UserProfileViewModel,
    context: Context,
    navController: NavController,
    activity: ComponentActivity?,
) {
    // Reading state.value here makes this composable recompose whenever the view model replaces
    // the state.
    val state = viewModel.state.value
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        val user = state.user
        // While the user is still null, only the refresh indicator and the loading panel can show.
        if (user != null) {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
                item { UserProfileHeader(user, viewModel, navController) }
            }
        }
        // Drawn after the list so the indicator sits on top of it.
        PullRefreshIndicator(state.isProgress, pullRefreshState, Modifier.align(Alignment.TopCenter))
        // The panel covers the whole box during a load or a relationship change, so taps during
        // the update are blocked.
        if (state.isLoading || state.isRelationUpdating) {
            LoadingPanel()
        }
    }

    // The confirmation sits outside the Box, so it is not affected by pull-to-refresh or the
    // loading panel.
    val targetUser = state.relationshipTargetUser
    if (targetUser != null) {
        UserProfileBottomBar(
            user = targetUser,
            onClick = { viewModel.mutableState.value = viewModel.state.value.copy(relationshipTargetUser = null) },
            onRefresh = {
                if (targetUser.relationship.isBlocking) {
                    viewModel.updateBlockState(targetUser)
                } else {
                    viewModel.updateRelationship(targetUser, true)
                }
            },
        )
    }
}

@Composable
private fun UserProfileHeader(user: User, viewModel: UserProfileViewModel, navController: NavController) {
    val account = user.account
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A missing icon URL or a failed load falls back to the app logo, both while loading
            // and on error.
            AsyncImage(
                model = account.iconUrl,
                placeholder = painterResource(R.drawable.app_logo),
                error = painterResource(R.drawable.app_logo),
                contentDescription = stringResource(R.string.Profile),
                modifier = Modifier.size(80.dp).clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives the three counts all width left over after the 80dp icon.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                CountItem(account.count.followers, stringResource(R.string.Followers), OpenFollowerListAction(user, navController))
                CountItem(account.count.following, stringResource(R.string.Following), FollowingListNavigationLambda(user, navController))
                CountItem(account.count.ais, stringResource(R.string.AIs), OpenAiListAction(user, navController))
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(text = account.name, fontWeight = FontWeight.Bold)
        Text(text = user.accountNameForDisplay(), style = MaterialTheme.typography.caption)
        // The spacer is inside the check, so an empty bio leaves no gap.
        if (account.bio.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(text = account.bio)
        }
        if (account.webSite.isNotEmpty()) {
            Text(text = account.webSite, color = MaterialTheme.colors.primary)
        }
        Spacer(Modifier.height(12.dp))
        // Your own profile gets only the edit button. Anyone else gets the relationship button,
        // plus chat when canChat() allows it.
        if (account.isMyself) {
            OutlinedButton(onClick = SetLoadingTrueAction(viewModel), modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.Edit_Profile))
            }
        } else {
            RelationshipStatusButton(
                relationship = user.relationship,
                action = UpdateUserAction(user, viewModel),
                modifier = Modifier.fillMaxWidth(),
            )
            if (user.canChat()) {
                // A safe cast, so a context that is not MainActivity passes null instead of
                // throwing.
                val activity = LocalContext.current as? MainActivity
                OutlinedButton(onClick = OpenUserChatAction(viewModel, navController, activity, user), modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.Chat))
                }
            }
        }
    }
}

@Composable
private fun CountItem(count: Int, label: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padding is part of the touch area.
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A plain integer with no grouping or shortening; 12000 shows as "12000".
        Text(text = count.toString(), fontWeight = FontWeight.Bold)
        Text(text = label, style = MaterialTheme.typography.caption)
    }
}
