/*
 * Moshi's generated adapter fills both non-null fields, so a missing accounts or tmp_uuid key
 * fails parsing.
 */
package ai.gartetra.gartetra.data.api.response.situation.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLikedUsers(
    @Json(name = "accounts")
    val accounts: List<Account>,
    @Json(name = "tmp_uuid")
    val tmpUuid: String,
)
