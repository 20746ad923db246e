/*
 * Moshi-serialized request body for a report identification, built from the domain model by
 * transform in RequestReportIdentificationKt.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only email, screenName and snsUrl are nullable; when parsing JSON, the generated adapter rejects
 * null for any other field.
 */
@JsonClass(generateAdapter = true)
data class RequestReportIdentification(
    @Json(name = "address") val address: String,
    @Json(name = "contents_url") val contentsUrl: String,
    @Json(name = "email") val email: String?,
    @Json(name = "homepage_url") val homepageUrl: String,
    @Json(name = "infringement_reason") val infringementReason: String,
    @Json(name = "real_name") val realName: String,
    @Json(name = "report_uuid") val reportUuid: String,
    @Json(name = "screen_name") val screenName: String?,
    @Json(name = "sns_url") val snsUrl: String?,
    @Json(name = "tel_number") val telNumber: String
)
