/*
 * Moshi model of one stored replacement: its uuid, its provider uuid, the old and new text, and
 * its creation time as an unparsed string.
 */
package ai.gartetra.gartetra.data.api.response.replacement

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetReplacement(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "provider_uuid") val providerUuid: String,
    @Json(name = "old") val old: String,
    @Json(name = "new") val new: String,
    @Json(name = "created_at") val createdAt: String,
)
