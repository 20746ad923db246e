/*
 * Holds one situation decoded by Moshi from JSON, mapping each snake_case key to a camelCase
 * property; the transform extension then turns it into the domain Situation.
 */
package ai.gartetra.gartetra.data.api.response.situation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter needs every key here to be present and non-null, since no property is
 * nullable or has a default; a missing or null key fails decoding.
 */
@JsonClass(generateAdapter = true)
data class ResponseSituation(
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "creator_uuid")
    val creatorUuid: String,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "liked")
    val liked: Boolean,
    @Json(name = "likes_count")
    val likesCount: Int,
    @Json(name = "text")
    val text: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "users_count")
    val usersCount: Int,
    @Json(name = "uuid")
    val uuid: String
)
