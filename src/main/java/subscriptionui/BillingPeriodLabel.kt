/*
 * Draws a billing-period label chosen by an integer index. Index 0 passes h_2.h for
 * R.string.yearly_billing to i5_2.b, index 1 does the same with R.string.monthly_billing, and any
 * other value, negative ones included, passes no text at all.
 */
package subscriptionui

import app.ui.runtime.i5_2
import ai.gartetra.gartetra.R
import app.ui2.h_2

internal class BillingPeriodLabel(@JvmField val billingIndex: Int) : (c5.k, Int) -> Unit {
    override fun invoke(composer: c5.k, composerKey: Int) {
        // 0x0000000b is 11, binary 1011. A composerKey of 2 or 6 masks to 2 and leaves the choice
        // to composer.t(). A key of 3 masks to 3 and always goes to the label branch.
        if ((composerKey and 0x0000000b) != 2 || !composer.t()) {
            val yearly = BillingPeriod.YEARLY
            when (billingIndex) {
                0 -> {
                    composer.f(-1820311414)
                    val text = h_2.h(R.string.yearly_billing, composer)
                    i5_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                    composer.E()
                }

                1 -> {
                    composer.f(-1820311300)
                    i5_2.b(
                        h_2.h(R.string.monthly_billing, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                    composer.E()
                }

                else -> {
                    // The label-less branch still keeps the composer.f and composer.E pair that
                    // the other two branches have.
                    composer.f(-1820311227)
                    composer.E()
                }
            }
        } else {
            composer.v()
        }
    }
}
