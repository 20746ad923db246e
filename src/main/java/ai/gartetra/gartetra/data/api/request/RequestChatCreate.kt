/*
 * Chat-creation JSON body holding a type string and the member uuids, without @JsonClass.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json

data class RequestChatCreate(
    @Json(name = "type") val type: String,
    @Json(name = "member_uuids") val memberIds: List<String>
)
