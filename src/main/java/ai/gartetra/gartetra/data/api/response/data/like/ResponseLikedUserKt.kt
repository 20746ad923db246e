/*
 * Builds a pair of tmp_uuid and one User per like, keeping the response order; an empty likes list
 * gives an empty user list.
 */
@file:JvmName("ResponseLikedUserKt")

package ai.gartetra.gartetra.data.api.response.data.like

import ai.gartetra.gartetra.domain.model.user.User
import app.compat.TimeConverter

fun ResponseLikedUser.transform(
    timeConverter: TimeConverter,
): Pair<String, List<User>> = Pair(
    tmpUuid,
    likes.map { it.transform(timeConverter) },
)
