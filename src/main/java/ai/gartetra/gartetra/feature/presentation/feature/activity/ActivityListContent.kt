package ai.gartetra.gartetra.feature.presentation.feature.activity

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.SignedInUser
import about.MenuItem
import about.TransitionType
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import nav.NotificationApiClient

class ActivityListContent(
    val context: Context,
    val user: SignedInUser,
    val navController: NavController,
    val uriHandler: UriHandler
): Function1<LazyListScope, Unit>{
    override fun invoke(scope: LazyListScope) {
        scope.item {
            ActivityDivider()
        }
        scope.items(
            items = listOf(
                MenuItem(title = context.getString(R.string.point_history), transitionType = TransitionType.NAVIGATION, screenRoute = NotificationApiClient.Points)
            ),
            itemContent = { ActivityItem(it, navController, uriHandler) }
        )
        scope.item {
            ActivityDivider()
        }
        scope.items(
            items = listOf(
                MenuItem(title = context.getString(R.string.Following), transitionType = TransitionType.NAVIGATION, screenRoute = NotificationApiClient.Follow, args = listOf("FOLLOWING",user.id, "user")),
                MenuItem(title = context.getString(R.string.Followers), transitionType = TransitionType.NAVIGATION, screenRoute = NotificationApiClient.Follow, args = listOf("FOLLOWER",user.id, "user")),
                MenuItem(title = context.getString(R.string.Created_AI_Accounts), transitionType = TransitionType.NAVIGATION, screenRoute = NotificationApiClient.CreatedAccounts, args = listOf(user.id, "activity")),
                MenuItem(title = context.getString(R.string.Blocked_Accounts), transitionType = TransitionType.NAVIGATION, screenRoute = NotificationApiClient.BlockedAccounts, args = listOf(user.id)),
            ),
            itemContent = { ActivityItem(it, navController, uriHandler) }
        )
        scope.item {
            ActivityDivider()
        }
        scope.items(
            items = listOf(
                MenuItem(title = context.getString(R.string.Hidden_Chats), transitionType = TransitionType.NAVIGATION, screenRoute = NotificationApiClient.RalneDor, args = listOf(user.id)),
                MenuItem(title = context.getString(R.string.Muted_Chats), transitionType = TransitionType.NAVIGATION, screenRoute = NotificationApiClient.MutedChats, args = listOf(user.id)),
                MenuItem(title = context.getString(R.string.Joined_Group_Chats), transitionType = TransitionType.NAVIGATION, screenRoute = NotificationApiClient.JoinedGroupChats),
            ),
            itemContent = { ActivityItem(it, navController, uriHandler) }
        )
        scope.item {
            ActivityDivider()
        }
        scope.items(
            items = listOf(
                MenuItem(title = context.getString(R.string.Your_Data), transitionType = TransitionType.NAVIGATION, screenRoute = NotificationApiClient.YourData, args = listOf(user.id, "USER")),
            ),
            itemContent = { ActivityItem(it, navController, uriHandler) }
        )
        scope.item {
            ActivityDivider()
        }
    }
}
