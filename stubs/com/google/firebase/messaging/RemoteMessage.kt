// Stand-in for RemoteMessage of Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the
// registry here does not serve: a message read from a Bundle in the FCM wire layout (data pairs as plain string
// extras; "google.message_id", "message_type", "from", "google.sent_time"; notification title and body as
// "gcm.n.title" / "gcm.n.body"), with the members the app reads: data, messageId, messageType, notification.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    /** The data payload: every string extra that is not one of the reserved keys. */
    val data: Map<String, String> by lazy {
        val map = LinkedHashMap<String, String>()
        for (key in bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key in RESERVED) continue
            val value = bundle.getString(key) ?: continue
            map[key] = value
        }
        map
    }

    val messageId: String? get() = bundle.getString("google.message_id")
    val messageType: String? get() = bundle.getString("message_type")
    val from: String? get() = bundle.getString("from")

    /** Milliseconds since the epoch, 0 when unknown. */
    val sentTime: Long
        get() = bundle.getString("google.sent_time")?.toLongOrNull() ?: bundle.getLong("google.sent_time", 0L)

    /** The notification part, or null when the message carries only data. */
    val notification: Notification?
        get() {
            val title = bundle.getString("gcm.n.title")
            val body = bundle.getString("gcm.n.body")
            return if (title == null && body == null) null else Notification(title, body)
        }

    class Notification internal constructor(val title: String?, val body: String?)

    /** Builds a message, for tests: data pairs, id and type. */
    class Builder(to: String) {
        private val bundle = Bundle().apply { putString("google.to", to) }

        fun addData(key: String, value: String?): Builder = apply { bundle.putString(key, value) }
        fun setData(data: Map<String, String>): Builder = apply { data.forEach { (k, v) -> bundle.putString(k, v) } }
        fun setMessageId(messageId: String): Builder = apply { bundle.putString("google.message_id", messageId) }
        fun setMessageType(messageType: String?): Builder = apply { bundle.putString("message_type", messageType) }
        fun build(): RemoteMessage = RemoteMessage(Bundle(bundle))
    }

    private companion object {
        val RESERVED = setOf("from", "message_type", "collapse_key")
    }
}
