/*
 * Holds one notification with its type, the accounts involved, optional data and chat, and its
 * creation time.
 */
package ai.gartetra.gartetra.domain.model.notofication

import java.util.Date

data class Notification(
    val id: NotificationId,
    val type: NotificationType,
    val user: NotificationAccount?,
    val account: NotificationAccount?,
    val data: NotificationData?,
    val chat: NotificationChat?,
    val isNew: Boolean = false,
    val createdAt: Date
)
