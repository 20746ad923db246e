/*
 * Holds one comment on a data item as Moshi parses it from the API: the author account, its
 * profile view status, the text and raw timestamp strings.
 */
package ai.gartetra.gartetra.data.api.response.data.comment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null, so the generated adapter rejects a response that lacks any of these
 * keys.
 */
@JsonClass(generateAdapter = true)
data class ResponseDataComment(
    @Json(name = "account")
    val account: Account,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "data_uuid")
    val dataUuid: String,
    @Json(name = "profile_view_status")
    val profileViewStatus: ProfileViewStatus,
    @Json(name = "text")
    val text: String,
    @Json(name = "updated_at")
    val updatedAt: String,
    @Json(name = "uuid")
    val uuid: String
)
