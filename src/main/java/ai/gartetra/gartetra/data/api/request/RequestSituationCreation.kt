/*
 * Request body for creating a situation from a title and text, with an image that may be null.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSituationCreation(
    @Json(name = "title") val title: String,
    @Json(name = "text") val text: String,
    @Json(name = "image") val image: String?,
)
