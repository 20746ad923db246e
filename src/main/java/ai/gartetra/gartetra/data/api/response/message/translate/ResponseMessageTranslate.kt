/*
 * Response to a message translate call, whose JSON "status" string is the only field read.
 */
package ai.gartetra.gartetra.data.api.response.message.translate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseMessageTranslate(
    @Json(name = "status") val status: String,
)
