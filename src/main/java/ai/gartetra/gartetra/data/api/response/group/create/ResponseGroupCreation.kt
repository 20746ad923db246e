/*
 * Moshi model pairing the group-creation status string with the created chat.
 */
package ai.gartetra.gartetra.data.api.response.group.create

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGroupCreation(
    @Json(name = "chat")
    val chat: Chat,
    @Json(name = "status")
    val status: String
)
