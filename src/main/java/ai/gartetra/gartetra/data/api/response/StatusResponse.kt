/*
 * Maps a JSON body holding one "status" string to a Kotlin object.
 */
package ai.gartetra.gartetra.data.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusResponse(
    @Json(name = "status") val status: String
)
