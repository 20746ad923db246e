/*
 * Runnable that picks an action by kind. 0 runs sql() on a query held in second and then throws.
 * Any other value passes all three held values to a on
 * PurchasesOrchestrator$Companion$canMakePayments$2$1.
 */
package app.tasks

import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`

class PaymentCheckTask(
    val target: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) : Runnable {
    // Reads the query, then always fails with a NullPointerException.
    private fun callbackLoop() {
        (second as database.Query).sql()
        throw NullPointerException()
    }
    private fun respond() {
        // If any cast does not match, a ClassCastException is thrown before the call.
        `PurchasesOrchestrator$Companion$canMakePayments$2$1`.a(
            target as com.android.billingclient.api.a_2,
            second as java.util.concurrent.atomic.AtomicBoolean,
            third as com.revenuecat.purchases.interfaces.Callback<Boolean>,
        )
    }
    override fun run() {
        when (kind) {
            0 -> callbackLoop()
            else -> respond()
        }
    }
}
