/*
 * Moshi model of the comment inside a notification's data; text and uuid are required.
 */
package ai.gartetra.gartetra.data.api.response.notification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Comment(
    @Json(name = "text")
    val text: String,
    @Json(name = "uuid")
    val uuid: String
)
