/*
 * Converts the data payload and its optional comment into domain models.
 */
@file:JvmName("DataKt")

package ai.gartetra.gartetra.data.api.response.notification

import ai.gartetra.gartetra.domain.model.notofication.NotificationData
import ai.gartetra.gartetra.domain.model.notofication.NotificationDataComment

/**
 * Arguments are positional, so their order must match NotificationData's constructor; a null
 * comment stays null.
 */
fun Data.transform(): NotificationData {
    return NotificationData(
        uuid,
        queryText,
        queryImageCaption,
        responseText,
        responseImageUrl,
        comment?.transform()
    )
}

fun Comment.transform(): NotificationDataComment {
    return NotificationDataComment(uuid, text)
}
