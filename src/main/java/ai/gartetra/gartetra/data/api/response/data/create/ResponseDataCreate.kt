/*
 * Moshi response body for a data creation call, holding the new item's uuid and a status string.
 */
package ai.gartetra.gartetra.data.api.response.data.create

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDataCreate(
    @Json(name = "data_uuid")
    val dataUuid: String,
    @Json(name = "status")
    val status: String,
)
