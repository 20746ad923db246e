/*
 * JSON body pairing a platform string with a device_token, serialized by a Moshi-generated
 * adapter.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestDeviceToken(@Json(name = "platform") val platform: String, @Json(name = "device_token") val deviceToken: String)
