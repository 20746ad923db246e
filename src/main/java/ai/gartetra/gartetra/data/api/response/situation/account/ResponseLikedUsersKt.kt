/*
 * Converts the response into a User list, one per Account in order, paired with a PagingId
 * wrapping tmp_uuid.
 */
package ai.gartetra.gartetra.data.api.response.situation.account

import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.user.User
import app.compat.TimeConverter

fun ResponseLikedUsers.transform(timeConverter: TimeConverter): Pair<List<User>, PagingId> = Pair(
    accounts.map { it.transform(timeConverter) },
    PagingId(tmpUuid),
)
