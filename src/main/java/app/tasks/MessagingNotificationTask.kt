/*
 * Runnable that picks an action by kind: 0 throws, 1 sets up notification delegation for a
 * FirebaseMessaging target, and any other value passes target as a no-argument function to
 * DiagnosticsTracker.a. The delegation path reads a flag from a private preferences file. Only
 * when that flag is unset does it derive a switch from manifest meta-data and, on Android Q or
 * later, run a delegation task with it.
 */
package app.tasks

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.revenuecat.purchases.common.diagnostics.DiagnosticsTracker

class MessagingNotificationTask(
    val target: Any,
    val kind: Int,
) : Runnable {
    // This path always fails with a NullPointerException.
    private fun forward() {
        throw NullPointerException()
    }
    private fun respond() {
        val firebaseMessaging = target as FirebaseMessaging
        val ctx = firebaseMessaging.d
        // Falls back to ctx itself when it has no application context.
        val effectiveContext = ctx.applicationContext ?: ctx
        val sharedPreferences =
            effectiveContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)

        // A missing flag counts as false, so the setup proceeds.
        if (!sharedPreferences.getBoolean("proxy_notification_initialized", false)) {
            val isAutoInitEnabled =
                try {
                    val context = ctx.applicationContext
                    val metadata =
                        context.packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    // The switch is true unless the meta-data exists and holds this key, and a
                    // missing package also yields true.
                    if (metadata?.metaData != null && metadata.metaData.containsKey("firebase_messaging_notification_delegation_enabled"))
                        metadata.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                    else
                        true
                } catch (ignored: PackageManager.NameNotFoundException) {
                    true
                }

            // Below API 29 no delegation runs, and the result is an already-completed task with a
            // null result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val taskCompletionSource = TaskCompletionSource<Any?>()
                notifications.NotificationDelegationTask(ctx, isAutoInitEnabled, taskCompletionSource).run()
                taskCompletionSource.task
            } else {
                com.google.android.gms.tasks.Tasks.forResult(null)
            }
        }
    }
    override fun run() {
        when (kind) {
            0 -> forward()
            1 -> respond()
            else -> oneArgOneReturn()
        }
    }

    private fun oneArgOneReturn() {
        DiagnosticsTracker.a(target as kotlin.jvm.functions.Function0<*>)
    }
}
