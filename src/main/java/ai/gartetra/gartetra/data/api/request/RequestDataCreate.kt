/*
 * Attaches optional text and image, both null by default, to the message named by message_uuid.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json

data class RequestDataCreate(
    @Json(name = "message_uuid") val messageId: String,
    @Json(name = "text") val text: String? = null,
    @Json(name = "image") val image: String? = null,
)
