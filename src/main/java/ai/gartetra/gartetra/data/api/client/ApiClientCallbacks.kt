/*
 * Gathers small helpers: a failure listener that logs the exception, a check for whether a Cursor
 * has rows, and static string concatenation.
 */
package ai.gartetra.gartetra.data.api.client

import android.database.Cursor
import com.google.android.gms.tasks.OnFailureListener
import logging.AppLog
import java.util.concurrent.ScheduledExecutorService

class ApiClientCallbacks : OnFailureListener {
    /**
     * Throws ClassCastException when o is not a Cursor; otherwise true only when count is one or
     * more.
     */
    fun apply(o: Any?): Any = (o as Cursor).count > 0

    override fun onFailure(e: Exception) {
        AppLog.logger.log("DynamicLink onFailure.e = $e")
    }

    companion object {
        @JvmStatic
        fun concat(prefix: String, suffix: String): String {
            return StringBuilder(prefix).append(suffix).toString()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
            return builder.toString()
        }
    }
}
