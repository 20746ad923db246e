// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which the registry here does
// not serve: FirebaseDynamicLinks.getInstance().getDynamicLink(intent), which the main activity calls on start.
// There is no link service to resolve a short link, so the deep link is the link the intent carries (its data URI,
// as the manifest's intent filter takes it); an intent without data has no link (null).
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    /** Completes with the intent's link, or with null when the intent carries none. */
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> =
        Tasks.forResult(intent?.data?.let { PendingDynamicLinkData(it) })

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

/** The data of an opened dynamic link: the deep link it carries. */
class PendingDynamicLinkData(val link: Uri?)
