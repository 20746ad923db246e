// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the registry here does not
// serve: FirebaseMessaging.getInstance().token. There is no messaging server, so the token is a fixed random
// string for the life of the process ("stand-in-fcm-token-<uuid>") and no message is ever delivered.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val currentToken = "stand-in-fcm-token-" + UUID.randomUUID()

    /** This device's registration token (Java: getToken()). */
    val token: Task<String>
        get() = Tasks.forResult(currentToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
