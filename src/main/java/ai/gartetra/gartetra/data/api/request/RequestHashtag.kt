/*
 * Moshi-serialized request body pairing one hashtag string with a boolean status flag.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestHashtag(
    @Json(name = "hashtag") val hashtag: String,
    @Json(name = "status") val status: Boolean
)
