/*
 * One entry of a liked-users list, pairing an account with the viewer's relationship flags toward
 * it.
 */
package ai.gartetra.gartetra.data.api.response.data.like

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Like(
    @Json(name = "account")
    val account: Account,
    @Json(name = "profile_view_status")
    val profileViewStatus: ProfileViewStatus,
)
