/*
 * Holds one conversation model decoded from JSON by a Moshi-generated adapter; every field is
 * non-null, so a missing or null key fails decoding.
 */
package ai.gartetra.gartetra.data.api.response.language

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseConversationModel(
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "display_name")
    val displayName: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "prompt_available")
    val promptAvailable: Boolean,
)
