/*
 * Shows the view model's current product as a list entry, followed by a padded light-gray divider.
 */
package ai.gartetra.gartetra.feature_new.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable fun LazyItemScope.SubscriptionHeaderItem(uiState: SubscriptionViewModel.PlanSelection) {
    // The handler is empty, so tapping the current product does nothing.
    ProductItemWrapper(uiState.product, uiState, onProductClick = {})
    HorizontalDivider(modifier = Modifier.padding(16.dp), color = Color.LightGray)
}
