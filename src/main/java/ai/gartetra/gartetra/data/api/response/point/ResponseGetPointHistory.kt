/*
 * One point-history entry as parsed by Moshi: an integer point amount, a name and a date string.
 */
package ai.gartetra.gartetra.data.api.response.point

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetPointHistory(
    @Json(name = "point")
    val point: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "date")
    val date: String
)
