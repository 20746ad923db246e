/*
 * Wraps a product and its handler into a no-argument callback that forwards that product.
 */
package ai.gartetra.gartetra.feature_new.subscription

import com.revenuecat.purchases.models.StoreProduct

fun ProductClickAction(onProductClick: (StoreProduct) -> Unit, product: StoreProduct): () -> Unit {
    return {
        onProductClick(product)
    }
}
