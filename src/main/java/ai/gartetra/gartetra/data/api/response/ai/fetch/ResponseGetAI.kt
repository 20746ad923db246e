/*
 * Top-level Moshi body of the get-AI call, grouping the account, its creator and the viewer's
 * relationship status for conversion to the domain model.
 */
package ai.gartetra.gartetra.data.api.response.ai.fetch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetAI(
    @Json(name = "account")
    val account: Account,
    @Json(name = "creator")
    val creator: Creator,
    @Json(name = "profile_view_status")
    val profileViewStatus: ProfileViewStatus
)
