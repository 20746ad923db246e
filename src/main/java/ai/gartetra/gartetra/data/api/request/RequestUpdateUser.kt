/*
 * Carries profile and device fields for a user update, each mapped to a snake_case JSON key.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable with no default, so callers must pass each one, even as null. The icon
 * property goes out under the key image.
 */
@JsonClass(generateAdapter = true)
data class RequestUpdateUser(
    @Json(name = "name") val name: String?,
    @Json(name = "account_name") val accountName: String?,
    @Json(name = "bio") val bio: String?,
    @Json(name = "website") val website: String?,
    @Json(name = "private") val `private`: Boolean?,
    @Json(name = "lang") val lang: String?,
    @Json(name = "image") val icon: String?,
    @Json(name = "app_version") val appVersion: String?,
    @Json(name = "device_model") val deviceModel: String?,
    @Json(name = "current_os") val currentOs: String?,
    @Json(name = "current_os_version") val currentOsVersion: String?
)
