/*
 * Holds a nullable voice that must be passed, plus account uuid, type and lang fields that default
 * to null.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestVoice(
    @Json(name = "voice")
    val voice: String?,
    @Json(name = "account_uuid")
    val accountId: String? = null,
    @Json(name = "account_type")
    val accountType: String? = null,
    @Json(name = "lang")
    val accountLanguage: String? = null
)
