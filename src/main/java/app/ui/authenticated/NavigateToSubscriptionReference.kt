/*
 * No-argument callback that calls navigateToSubscription on the stored NavController, used as the
 * TopBar navigator action.
 */
package app.ui.authenticated

import androidx.navigation.NavController
import subscription.navigateToSubscription

class NavigateToSubscriptionReference(
    private val navigator: NavController,
) : () -> Unit {
    override fun invoke() {
        navigator.navigateToSubscription()
    }
}
