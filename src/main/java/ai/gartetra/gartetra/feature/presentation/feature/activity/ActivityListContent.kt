/*
 * Builds the activity menu as the content of a lazy list, in four groups of navigation items with
 * a blank gap before, between and after them. Each group is a list of MenuItem entries drawn by
 * ActivityItem. ActivityItem turns each entry's route and args into a navigation path. The
 * signed-in user's id goes into the args of most entries, so each destination gets that user's id
 * as a path segment.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.SignedInUser
import about.MenuItem
import about.MenuItemType
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import navigation.LinkTarget

/**
 * Implementing Function1<LazyListScope, Unit> lets an instance be passed straight to LazyColumn's
 * content parameter, whose LazyListScope receiver lambda has that same type.
 */
class ActivityListContent(
    val context: Context,
    val user: SignedInUser,
    val navController: NavController,
    val uriHandler: UriHandler
): Function1<LazyListScope, Unit>{
    /**
     * The order of these calls is the on-screen order: five ActivityDivider items surround four
     * groups. Titles are read from context each time the content is built, so they follow the
     * current locale resources.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            ActivityDivider()
        }
        scope.items(
            items = listOf(
                MenuItem(title = context.getString(R.string.point_history), transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.Points)
            ),
            itemContent = { ActivityItem(it, navController, uriHandler) }
        )
        scope.item {
            ActivityDivider()
        }
        // ActivityItem appends each arg as a "/"-separated segment, so for user id 42 the
        // Following entry navigates to "<route>/FOLLOWING/42/user".
        scope.items(
            items = listOf(
                MenuItem(title = context.getString(R.string.Following), transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.Follow, args = listOf("FOLLOWING",user.id, "user")),
                MenuItem(title = context.getString(R.string.Followers), transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.Follow, args = listOf("FOLLOWER",user.id, "user")),
                MenuItem(title = context.getString(R.string.Created_AI_Accounts), transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.CreatedAccounts, args = listOf(user.id, "activity")),
                MenuItem(title = context.getString(R.string.Blocked_Accounts), transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.BlockedAccounts, args = listOf(user.id)),
            ),
            itemContent = { ActivityItem(it, navController, uriHandler) }
        )
        scope.item {
            ActivityDivider()
        }
        // Joined_Group_Chats has no args, so it navigates to its bare route.
        scope.items(
            items = listOf(
                MenuItem(title = context.getString(R.string.Hidden_Chats), transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.RalneDor, args = listOf(user.id)),
                MenuItem(title = context.getString(R.string.Muted_Chats), transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.MutedChats, args = listOf(user.id)),
                MenuItem(title = context.getString(R.string.Joined_Group_Chats), transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.JoinedGroupChats),
            ),
            itemContent = { ActivityItem(it, navController, uriHandler) }
        )
        scope.item {
            ActivityDivider()
        }
        // Your_Data passes "USER" in upper case, unlike the lower-case "user" in the follow
        // entries; the string is sent as it stands.
        scope.items(
            items = listOf(
                MenuItem(title = context.getString(R.string.Your_Data), transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.YourData, args = listOf(user.id, "USER")),
            ),
            itemContent = { ActivityItem(it, navController, uriHandler) }
        )
        scope.item {
            ActivityDivider()
        }
    }
}
