/*
 * Click handler that shows the FOLLOW_REQUEST menu, asks the view model to fetch follow requests
 * with the flag set to true, then tracks a follow_requests analytics event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import analytics.AnalyticsEvent
import menu.UserProfileMenu

class FollowRequestAction(private val viewModel: UserProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setUserProfileMenu(UserProfileMenu.FOLLOW_REQUEST)
        viewModel.fetchFollowRequests(true)
        viewModel.analytics.track(
            AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.follow_requests)
        )
    }
}
