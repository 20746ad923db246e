/*
 * Request body pairing a blocked_uuid with a boolean status, serialized by a Moshi-generated
 * adapter.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestBlockUpdate(@Json(name = "blocked_uuid") val blockUuid: String, @Json(name = "status") val status: Boolean)
