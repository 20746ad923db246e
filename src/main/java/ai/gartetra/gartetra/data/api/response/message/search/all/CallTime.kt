/*
 * Decodes three required integers from JSON keys h, m and s; the generated Moshi adapter fails if
 * any is missing.
 */
package ai.gartetra.gartetra.data.api.response.message.search.all

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallTime(
    @Json(name = "h")
    val h: Int,
    @Json(name = "m")
    val m: Int,
    @Json(name = "s")
    val s: Int
)
