// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the registry here does not
// serve: FirebaseCrashlytics.getInstance() with recordException and log, both written to android.util.Log under
// the tag "FirebaseCrashlytics". Nothing is stored or sent.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    /** Logs the throwable (with its stack trace) as a non-fatal report. */
    fun recordException(throwable: Throwable) {
        Log.w(TAG, "recordException (non-fatal)", throwable)
    }

    /** Logs a breadcrumb message. */
    fun log(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
