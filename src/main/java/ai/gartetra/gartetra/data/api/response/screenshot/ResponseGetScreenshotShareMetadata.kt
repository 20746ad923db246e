/*
 * Holds the reply that carries a shared screenshot's uuid and turns it into domain sharing
 * metadata.
 */
package ai.gartetra.gartetra.data.api.response.screenshot

import ai.gartetra.gartetra.domain.model.screenshot.ScreenshotId
import ai.gartetra.gartetra.domain.model.screenshot.SharingScreenshotMetadata
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetScreenshotShareMetadata(
    @Json(name = "screenshot_uuid") val screenshotUuid: String,
) {
    /**
     * Wraps the raw uuid string in a ScreenshotId, with no format check in this method, and builds
     * the sharing metadata from it.
     */
    fun transform(): SharingScreenshotMetadata =
        SharingScreenshotMetadata(ScreenshotId(this.screenshotUuid))
}
