/*
 * Decodes a status string and a message uuid from JSON; the generated Moshi adapter rejects either
 * being missing or null.
 */
package ai.gartetra.gartetra.data.api.response.message.create

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseSendMessage(
	@Json(name = "status")
	val status: String,
	@Json(name = "message_uuid")
	val messageUuid: String
)
