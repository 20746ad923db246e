/*
 * Moshi request body with a required name, a nullable image and the member UUIDs under
 * member_uuids.
 */
package ai.gartetra.gartetra.data.api.request.group

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestGroupCreation(
    @Json(name = "name") val name: String,
    @Json(name = "image") val image: String?,
    @Json(name = "member_uuids") val memberIds: List<String>
)
