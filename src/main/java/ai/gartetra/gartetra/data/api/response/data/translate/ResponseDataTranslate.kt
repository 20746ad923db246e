/*
 * Response to a data translate call that reads only its "status" string.
 */
package ai.gartetra.gartetra.data.api.response.data.translate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDataTranslate(
    @Json(name = "status") val status: String,
)
