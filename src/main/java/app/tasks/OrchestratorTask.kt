/*
 * Runnable that picks an action by kind: 0 throws, and any other value passes target, cast to a
 * no-argument function, to PurchasesOrchestrator.b.
 */
package app.tasks

import com.revenuecat.purchases.PurchasesOrchestrator

class OrchestratorTask(
    val target: Any,
    val kind: Int,
) : Runnable {
    // This path always fails with a NullPointerException.
    private fun actionCallback() {
        throw NullPointerException()
    }
    private fun pendingAction() {
        PurchasesOrchestrator.b(target as kotlin.jvm.functions.Function0<*>)
    }
    override fun run() {
        when (kind) {
            0 -> actionCallback()
            else -> pendingAction()
        }
    }
}
