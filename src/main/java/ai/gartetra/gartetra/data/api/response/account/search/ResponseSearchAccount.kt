/*
 * Top-level body of an account search reply: the matched accounts plus a tmp_uuid.
 */
package ai.gartetra.gartetra.data.api.response.account.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * tmpUuid becomes the PagingId of the domain SearchResult.
 */
@JsonClass(generateAdapter = true)
data class ResponseSearchAccount(
    @Json(name = "accounts")
    val accounts: List<RootAccount>,
    @Json(name = "tmp_uuid")
    val tmpUuid: String
)
