/*
 * Moshi-decoded creation reply: a status string and the JSON "ai_uuid" value, exposed as ai_id.
 */
package ai.gartetra.gartetra.data.api.response.ai.create

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseAICreation(
    @Json(name = "status")
    val status: String,
    @Json(name = "ai_uuid")
    val ai_id: String,
)
