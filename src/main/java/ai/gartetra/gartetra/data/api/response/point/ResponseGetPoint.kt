/*
 * Decodes a point-history response holding a user uuid and a list of entries, and converts it into
 * a domain PointHistory.
 */
package ai.gartetra.gartetra.data.api.response.point

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory
import ai.gartetra.gartetra.domain.model.pointHistory.PointHistoryItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetPoint(
    @Json(name = "point_history")
    val pointHistory: List<ResponseGetPointHistory>,
    @Json(name = "user_uuid")
    val userUuid: String
) {
    fun transform(): PointHistory {
        // Copies each entry's point, name and date in list order. An empty history gives an empty
        // item list, and the user uuid still becomes the AccountId.
        return PointHistory(pointHistory.map {
            PointHistoryItem(
                point = it.point,
                name = it.name,
                date = it.date
            )}, userId = AccountId(userUuid))
    }
}
