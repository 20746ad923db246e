/*
 * Accepts a StoreProduct, does nothing with it and returns Unit.
 */
package subscriptionui

import com.revenuecat.purchases.models.StoreProduct

internal object ProductIgnoringCallback : (StoreProduct) -> Unit {
    override fun invoke(product: StoreProduct): Unit = Unit
}
