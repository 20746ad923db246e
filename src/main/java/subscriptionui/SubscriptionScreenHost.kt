/*
 * Calls FooterSection with j2_2.m(changedFlags or 1), so the low bit is always set before j2_2.m:
 * 0 becomes 1, 6 becomes 7, and 1 stays 1.
 */
package subscriptionui

import ai.gartetra.gartetra.feature_new.subscription.FooterSection
import c5.j2_2

internal class SubscriptionScreenHost(
    @JvmField val changedFlags: Int
) : (c5.k, Int) -> Unit {
    override fun invoke(composer: c5.k, changed: Int) {
        FooterSection(composer, j2_2.m(changedFlags or 1))
    }
}
