/*
 * Log tree that passes only ERROR and ASSERT priority messages on to the base logging.
 */
package app.log

import android.util.Log
import logging.AppLog

class ErrorOnlyLogTree : AppLog.Tree() {
    override fun logIfError(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (listOf(Log.ASSERT, Log.ERROR).contains(priority)) {
            super.logIfError(priority, tag, message, t)
        }
    }

}
