package notification

import ai.gartetra.gartetra.R
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage

/**
 * プッシュメッセージから未読チャンネルの通知を作る。
 * タップするとアプリを開き、メッセージの chat_uuid を MainActivity に渡す。
 */
object NotificationFactory {
    fun createNotification(context: Context, remoteMessage: RemoteMessage): Pair<Int, Notification> {
        // chat_uuid may be absent. The extra is then null and MainActivity receives no chat.
        val chatUuid = remoteMessage.data["chat_uuid"]
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.putExtra("chat_uuid", chatUuid)
        // The id falls back from chat_uuid to messageId to the empty string. Messages for the same
        // chat share an id, so the newer one replaces the shown notification instead of stacking.
        val id = (chatUuid ?: remoteMessage.messageId ?: "").hashCode()
        // The id doubles as the request code, so each chat keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the latest extras, and Android 12+ requires a mutability
        // flag.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(
            context, context.getString(R.string.notification_channel_id_unread)
        )
            .setSmallIcon(R.drawable.app_logo)
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // The caller must post with this id for the replacement to work.
        return id to notification
    }
}
