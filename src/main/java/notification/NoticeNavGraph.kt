package notification

import ai.gartetra.gartetra.feature_new.notifications.NotificationListView
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.animation.composable
import navigation.Screen

/**
 * 通知一覧画面のルートを登録する。
 */
@OptIn(ExperimentalAnimationApi::class)
fun NavGraphBuilder.noticeNavGraph(
    onBack: () -> Unit,
    onUserProfileClick: (String) -> Unit,
    onAiProfileClick: (String) -> Unit,
    onGroupProfileClick: (String) -> Unit,
) {
    // The route takes no arguments. The four callbacks go to the list view by position, so their
    // order must match its parameters.
    composable(route = Screen.Notifications.route) {
        NotificationListView(onBack, onUserProfileClick, onAiProfileClick, onGroupProfileClick)
    }
}
