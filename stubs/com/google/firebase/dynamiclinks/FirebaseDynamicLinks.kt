// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which the registry here does
// not serve: FirebaseDynamicLinks.getInstance().getDynamicLink(intent), which the main activity calls on start.
// There is no link service, so it always completes successfully with null ("no link"), and the app's deep-link
// handler sees no link.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    /** Completes with null: the stand-in never finds a dynamic link in an intent. */
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

/** The data of an opened dynamic link: the deep link it carries. */
class PendingDynamicLinkData(val link: Uri?)
