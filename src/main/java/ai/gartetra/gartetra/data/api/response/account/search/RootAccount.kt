/*
 * Pairs one account with the viewer's relationship to it, as one element of the accounts array.
 */
package ai.gartetra.gartetra.data.api.response.account.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both nested objects are required, or the generated adapter throws.
 */
@JsonClass(generateAdapter = true)
data class RootAccount(
    @Json(name = "account")
    val account: Account,
    @Json(name = "profile_view_status")
    val profileViewStatus: ProfileViewStatus
)
