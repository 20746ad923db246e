/*
 * Single-field request body; isLiked defaults to null, so it can be built with no arguments.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestMessageUpdate(
    @Json(name = "is_liked") val isLiked: Boolean? = null
)
