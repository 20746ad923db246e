/*
 * Models the chat nested in a create-chat response, with Moshi mapping the snake_case JSON keys
 * onto these fields.
 */
package ai.gartetra.gartetra.data.api.response.chat.create

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is non-null, so the generated adapter fails when any key is absent or null.
 */
@JsonClass(generateAdapter = true)
data class Chat(
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "member_uuids")
    val memberUuids: List<String>,
    @Json(name = "name")
    val name: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "updated_at")
    val updatedAt: String,
    @Json(name = "uuid")
    val uuid: String
)
