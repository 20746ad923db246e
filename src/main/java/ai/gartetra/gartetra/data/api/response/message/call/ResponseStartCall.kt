/*
 * Moshi maps four required string fields here; created_at stays raw text until the transform
 * extension converts it.
 */
package ai.gartetra.gartetra.data.api.response.message.call

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseStartCall(
    @Json(name = "call_uuid") val callUuid: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "message_uuid") val messageUuid: String,
    @Json(name = "status") val status: String
)
