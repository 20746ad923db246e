/*
 * Wraps a single campaign code string as a JSON body under the key "code".
 */
package ai.gartetra.gartetra.data.api.request.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestPostCampaignsCode(
    @Json(name = "code") val code: String
)
