/*
 * Moshi request body sending member UUIDs with one is_add Boolean that covers the whole list.
 */
package ai.gartetra.gartetra.data.api.request.group

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestGroupMemberUpdate(
    @Json(name = "is_add") val isAdd: Boolean,
    @Json(name = "member_uuids") val memberIds: List<String>
)
