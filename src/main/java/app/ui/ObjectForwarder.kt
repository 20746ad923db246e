/*
 * Wraps one untyped target and implements several unrelated callback interfaces. Each method casts
 * the target to the type it needs, so an instance only works through the interface that matches
 * what it was built with, and any other call throws ClassCastException. The target is the only
 * state the methods share.
 */
package app.ui

import ads.AdsSdkHolder
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.database.Cursor
import callback.ResultCallback
import color.DoubleFunction
import color.PiecewiseCurve
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import consent.ErrorInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import executors.AppExecutors
import guard.SyncGuard
import logging.AppLog
import session.SessionHolder
import store.MemberSync
import java.util.HashSet
import java.util.concurrent.CancellationException

class ObjectForwarder(val target: Any?) : AdsSdkHolder.ConsentListener,
    DoubleFunction, SyncGuard.Section, MemberSync.Listener, ResultCallback, Continuation<Any?, Any?> {


    /**
     * Groups cursor rows by the long in column 0 and adds a Member built from columns 1 and 2 to
     * that key's set in the target map; it returns null because its work is the mutation of the
     * map.
     */
    override fun apply(it: Any?): Any? {
        val objectMap = target as MutableMap<Long, MutableSet<MemberSync.Member>>
        val cursor = it as Cursor
        val encoding = MemberSync.DEFAULT
        var old: MutableSet<MemberSync.Member>?
        while (cursor.moveToNext()) {
            val key = cursor.getLong(0)
            old = objectMap[key]
            // The first time a key appears, an empty set is created and stored; for example rows
            // (7,a,b) and (7,c,d) both add to the one set under 7.
            val set = old ?: run {
                val created = HashSet<MemberSync.Member>()
                objectMap[key] = created
                created
            }
            val member = MemberSync.Member(cursor.getString(1), cursor.getString(2))
            set.add(member)
        }
        return null
    }

    /**
     * A non-null error is sent to Crashlytics as an Error and logged with its code and message.
     */
    override fun onConsentResult(error: ErrorInfo?) {
        val googleMobileAdsConsentManager = target as AdsSdkHolder
        val initialValue = MainActivity.INITIAL_VALUE
        error?.let {
            val errorCode = it.code
            val errorMessage = it.message
            FirebaseCrashlytics.getInstance()
                .recordException(Error("Error on requesting GoogleMobileAds consent info. code=$errorCode, message=$errorMessage"))
            AppLog.logger.log("$errorCode: $errorMessage")
        }
        // Called whether or not there was an error.
        googleMobileAdsConsentManager.sdk.canRequestAds()
    }

    /**
     * Evaluates a two-part curve: at or above threshold it gives (scale·x + offset)^exponent +
     * tailOffset, below it linearBase + slope·x; for example slope 2 and linearBase 0 map 0.02 to
     * 0.04.
     */
    override fun transform(value: Double): Double {
        val piecewiseCurve = target as PiecewiseCurve
        val scale = piecewiseCurve.scale
        val result: Double = if (value >= piecewiseCurve.threshold) {
            Math.pow(scale * value + piecewiseCurve.offset, piecewiseCurve.exponent) + piecewiseCurve.tailOffset
        } else {
            val linear = piecewiseCurve.slope * value
            piecewiseCurve.linearBase + linear
        }
        return result
    }

    /**
     * Stops the holder's session timer and always returns null.
     */
    override fun execute(): Any? {
        var value: Any? = null
        val sessionHolder = target as SessionHolder
        sessionHolder.sessionTimer.stop()
        return value
    }

    /**
     * Copies the task's outcome into the completion source; setResult and setException throw if
     * the source is already complete, and a failed task with no exception completes it with a
     * CancellationException.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskCompletionSource = target as TaskCompletionSource<Any?>
        val executor = AppExecutors.ioExecutor
        if (task.isSuccessful) {
            taskCompletionSource.setResult(task.result)
        } else {
            taskCompletionSource.setException(task.exception ?: CancellationException("Task was cancelled"))
        }
        return null
    }

}
