/*
 * Moshi-serialized request body linking a screenshot to a chat by their identifiers, and carrying
 * the screenshot image as a string.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestPostScreenshotSharingConversion(
    @Json(name = "chat_uuid") val chatUuid: String,
    @Json(name = "screenshot_uuid") val screenshotUuid: String,
    @Json(name = "screenshot_image") val screenshotImage: String
)
