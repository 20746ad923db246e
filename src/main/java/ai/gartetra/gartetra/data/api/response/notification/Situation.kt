/*
 * Situation summary in a notification payload, built from the JSON "title" and "uuid" fields.
 */
package ai.gartetra.gartetra.data.api.response.notification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Situation(
    @Json(name = "title") val title: String,
    @Json(name = "uuid") val uuid: String,
)
