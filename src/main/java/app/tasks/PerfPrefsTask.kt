/*
 * Runnable whose kind comes first in the constructor: 0 throws, 1 fills in a preferences handle on
 * a PerfPreferences target, and any other value hands the message in second to the handler in
 * target.
 */
package app.tasks

import android.content.Context

class PerfPrefsTask(
    val kind: Int,
    val target: Any,
    val second: Any?,
) : Runnable {
    // This path always fails with a NullPointerException.
    private fun dispatch() {
        throw NullPointerException()
    }
    private fun capture() {
        val redirect = target as telemetry.PerfPreferences
        val context = second as Context?
        if (redirect.sharedPreferences != null || context == null) return
        val fixed = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
        redirect.sharedPreferences = fixed
    }
    private fun handleMessage() {
        (target as messages.MessageHandler).handle(second as messages.Message)
    }
    override fun run() {
        when (kind) {
            0 -> dispatch()
            1 -> capture()
            else -> handleMessage()
        }
    }
}
