/*
 * Converts a chat payload to NotificationChat, passing uuid first, then name.
 */
@file:JvmName("ChatKt")

package ai.gartetra.gartetra.data.api.response.notification

import ai.gartetra.gartetra.domain.model.notofication.NotificationChat

fun Chat.transform(): NotificationChat {
    return NotificationChat(uuid, name)
}
