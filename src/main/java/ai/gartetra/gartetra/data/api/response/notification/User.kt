/*
 * Moshi-generated model of a user inside a notification response; every JSON key must be present
 * and non-null.
 */
package ai.gartetra.gartetra.data.api.response.notification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "uuid")
    val uuid: String
)
