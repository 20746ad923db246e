/*
 * Moshi model holding only the status string returned by a group member update.
 */
package ai.gartetra.gartetra.data.api.response.group

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGroupMemberUpdate(
    @Json(name = "status")
    val status: String
)
