/*
 * Passes the negation of isVisible as both arguments to setNavigationVisible, so true becomes
 * setNavigationVisible(false, false).
 */
package app.ui.authenticated

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel

class ToggleSubscriptionLambda(private val viewModel: AuthenticatedViewModel) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        viewModel.setNavigationVisible(!isVisible, !isVisible)
    }
}
