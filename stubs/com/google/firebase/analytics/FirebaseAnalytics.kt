// Stand-in for Google Analytics for Firebase (com.google.firebase:firebase-analytics), which the registry here
// does not serve: FirebaseAnalytics.getInstance(context).logEvent(name, params) and the Param.ITEM_NAME key,
// which the app calls. Events are written to android.util.Log under the tag "FirebaseAnalytics"; nothing is sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        @Suppress("DEPRECATION")
        val described = params?.keySet()?.joinToString(prefix = "{", postfix = "}") { "$it=${params.get(it)}" }
        Log.d(TAG, "logEvent $name ${described ?: "{}"}")
    }

    /** Parameter names of events. */
    object Param {
        const val ITEM_NAME: String = "item_name"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
