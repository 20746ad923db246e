/*
 * Parses the group creator from the get-group response and converts it to the domain Creator.
 */
package ai.gartetra.gartetra.data.api.response.group.get

import ai.gartetra.gartetra.domain.model.account.AccountId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Creator(
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "name") val name: String,
    @Json(name = "uuid") val uuid: String
)

/**
 * The argument order differs from the field order: uuid goes first, wrapped as an AccountId.
 */
fun Creator.transform(): ai.gartetra.gartetra.domain.model.ai.Creator {
    return ai.gartetra.gartetra.domain.model.ai.Creator(AccountId(uuid), name, imageUrl)
}
