/*
 * Each time it is invoked, it sets planState's value to the plan captured at construction.
 */
package subscriptionui

internal class SelectPlanAction(
    @JvmField val plan: BillingPeriod,
    @JvmField val planState: c5.n1_2<BillingPeriod>
) : () -> Unit {
    override fun invoke() {
        planState.value = plan
    }
}
