/*
 * Click handler that switches the profile screen's menu to DELETE_ACCOUNT, then records a
 * delete_user analytics event through the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import analytics.AnalyticsEvent
import menu.UserProfileMenu

class DeleteAccountAction(private val viewModel: UserProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setUserProfileMenu(UserProfileMenu.DELETE_ACCOUNT)
        viewModel.analytics.track(
            AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.delete_user)
        )
    }
}
