/*
 * Decodes a JSON object that nests an account object and a profile_view_status object.
 */
package ai.gartetra.gartetra.data.api.response.situation.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "account")
    val account: AccountX,
    @Json(name = "profile_view_status")
    val profileViewStatus: ProfileViewStatus
)
