/*
 * Runnable that picks an action by kind when run: 0 throws, 1 passes target as a one-argument
 * function to AmazonBilling.b, and any other value passes it as a no-argument function to
 * IdentityManager.a.
 */
package app.tasks

import com.revenuecat.purchases.amazon.AmazonBilling
import com.revenuecat.purchases.identity.IdentityManager

class IdentityTask(
    val target: Any,
    val kind: Int,
) : Runnable {
    // This path always fails with a NullPointerException.
    private fun default() {
        throw NullPointerException()
    }
    private fun greet() {
        AmazonBilling.b(target as kotlin.jvm.functions.Function1<*, *>)
    }
    private fun respond() {
        IdentityManager.a(target as kotlin.jvm.functions.Function0<*>)
    }
    override fun run() {
        when (kind) {
            0 -> default()
            1 -> greet()
            else -> respond()
        }
    }
}
