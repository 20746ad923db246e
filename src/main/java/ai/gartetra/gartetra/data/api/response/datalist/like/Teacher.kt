/*
 * Holds a teacher JSON object decoded by a generated Moshi adapter; every field is non-null, so a
 * missing key fails decoding.
 */
package ai.gartetra.gartetra.data.api.response.datalist.like

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Teacher(
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "lang")
    val lang: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "uuid")
    val uuid: String
)
