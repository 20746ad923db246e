/*
 * Draws one ProductItem per lazy-list index, using the product of packages[index] cast to Package
 * and passing onPlanSelected and onClick through unchanged. An element that is not a Package makes
 * the cast throw.
 */
package subscriptionui

import ai.gartetra.gartetra.feature_new.subscription.ProductItem
import ai.gartetra.gartetra.feature_new.subscription.SubscriptionViewModel
import com.revenuecat.purchases.Package

internal class PackageItemContent(
    packages: ArrayList<Any?>,
    @JvmField val onPlanSelected: SubscriptionViewModel.PlanSelection,
    @JvmField val onClick: (Any?) -> Unit
) : (j4.b_2, Int, c5.k, Int) -> Unit {
    @JvmField
    val packages: List<Any?> = packages

    override fun invoke(lazyItemScope: j4.b_2, index: Int, composer: c5.k, flags: Int) {
        // For example, flags 128 with composer.H false and composer.i false gives 128|2|16 = 146.
        // Since 146 & 731 is 146, composer.t() then chooses between composer.v() and ProductItem.
        var changed = if (flags and 14 == 0) (if (composer.H(lazyItemScope)) 4 else 2) or flags else flags
        if (flags and 112 == 0) {
            changed = changed or if (composer.i(index)) 32 else 16
        }
        if (changed and 731 == 146 && composer.t()) {
            composer.v()
        } else {
            // With changed 146, the last argument is (146 & 14) | 576 = 578.
            ProductItem(
                lazyItemScope,
                (packages[index] as Package).product,
                onPlanSelected,
                onClick,
                composer,
                (changed and 14) or 576
            )
        }
    }
}
