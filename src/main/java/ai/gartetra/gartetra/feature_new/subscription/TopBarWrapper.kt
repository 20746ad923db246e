/*
 * Shows the page's close icon as a button that calls the given back handler when pressed.
 */
package ai.gartetra.gartetra.feature_new.subscription

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import subscriptionui.SubscriptionPageContent

@Composable
fun TopBarWrapper(
    onBack: () -> Unit
) {
    IconButton(onClick = onBack, content = SubscriptionPageContent.closeButton)
}
