// Stand-in for FirebaseMessagingService of Firebase Cloud Messaging (com.google.firebase:firebase-messaging),
// which the registry here does not serve: a plain android.app.Service whose onMessageReceived / onNewToken /
// onDeletedMessages the app overrides. Nothing calls them on its own (there is no messaging server); a test
// calls them directly, building the message with RemoteMessage.Builder or RemoteMessage(bundle).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    open fun onDeletedMessages() {}

    final override fun onBind(intent: Intent?): IBinder? = null
}
