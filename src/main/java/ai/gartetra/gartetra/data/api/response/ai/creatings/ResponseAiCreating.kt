/*
 * Moshi-decoded reply pairing an Account with its ProfileViewStatus; the transform extension turns
 * it into Creating.
 */
package ai.gartetra.gartetra.data.api.response.ai.creatings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseAiCreating(
    @Json(name = "account")
    val account: Account,
    @Json(name = "profile_view_status")
    val profileViewStatus: ProfileViewStatus
)
