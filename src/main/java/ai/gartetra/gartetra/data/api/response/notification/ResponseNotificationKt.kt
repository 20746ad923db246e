/*
 * Builds the domain Notification from a response, handing each nested object to its own transform
 * and the timestamp to a TimeConverter.
 */
@file:JvmName("ResponseNotificationKt")

package ai.gartetra.gartetra.data.api.response.notification

import ai.gartetra.gartetra.domain.model.notofication.Notification
import ai.gartetra.gartetra.domain.model.notofication.NotificationId
import ai.gartetra.gartetra.domain.model.notofication.NotificationType
import app.compat.TimeConverter
import java.util.UUID

/**
 * The id is a fresh random UUID on each call, not taken from the payload, so the same response
 * transformed twice gets two different ids.
 */
fun ResponseNotification.transform(timeConverter: TimeConverter): Notification {
    return Notification(
        id = NotificationId(UUID.randomUUID().toString()),
        type = NotificationType.transform(this.notificationType),
        user = this.user?.transform(),
        account = this.account?.transform(),
        data = this.data?.transform(),
        chat = this.chat?.transform(),
        createdAt = timeConverter.convert(this.createdAt),
    )
}
