/*
 * Adapts the view model's purchase launch into a product callback. The stored context must be an
 * Activity, or the cast throws when the callback is invoked.
 */
package ai.gartetra.gartetra.feature_new.subscription

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.models.StoreProduct

/**
 * Launch purchase request for given product
 */
class PurchaseLauncher(private val viewModel: SubscriptionViewModel, private val context: Context):
    (StoreProduct) -> Unit {
    override fun invoke(product: StoreProduct) {
        viewModel.launchPurchase(context as Activity, product)
    }
}
