package profile.follow.ui

import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.navigation.NavController
import app.profile.follow.LogFollowClickAction
import app.ui.items.FollowRequestItem

/** フォローリクエスト一覧の各行。行を押すと相手のプロフィール、ボタンで承認・拒否する。 */
class FollowRequestItems(
    private val viewModel: UserProfileViewModel,
    private val navController: NavController,
    private val followRequests: List<Follow>,
) : (LazyListScope) -> Unit {
    /**
     * Adds one lazy row per request, in list order. An empty list adds no rows.
     */
    override fun invoke(scope: LazyListScope) {
        // Each row's callbacks capture that row's follow, so a chosen status updates only that
        // request.
        scope.items(followRequests) { follow ->
            FollowRequestItem(
                follow,
                LogFollowClickAction(follow, navController),
                { status -> viewModel.updateFollowRequest(follow, status) },
            )
        }
    }
}
