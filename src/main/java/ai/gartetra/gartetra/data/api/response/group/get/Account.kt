/*
 * Holds the account block of a get-group response as raw JSON values. createdAt and lang stay
 * strings until ResponseGetGroup.transform converts them.
 */
package ai.gartetra.gartetra.data.api.response.group.get

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "lang") val lang: String,
    @Json(name = "members_count") val membersCount: Int,
    @Json(name = "name") val name: String,
    @Json(name = "uuid") val uuid: String
)
