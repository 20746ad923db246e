/*
 * Converts a notification Situation into a domain NotificationSituation, copying uuid into id and
 * keeping the title.
 */
@file:JvmName("SituationKt")

package ai.gartetra.gartetra.data.api.response.notification

import ai.gartetra.gartetra.domain.model.notofication.NotificationSituation

fun Situation.transform(): NotificationSituation = NotificationSituation(
    id = uuid,
    title = title,
)
