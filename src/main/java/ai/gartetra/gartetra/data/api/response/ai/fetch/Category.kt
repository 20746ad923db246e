/*
 * Moshi-decoded category entry from the account response, which is later turned into the domain
 * AICategory.
 */
package ai.gartetra.gartetra.data.api.response.ai.fetch

import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.account.AICategoryId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "display_name")
    val displayName: String
) {
    /**
     * Wraps uuid in AICategoryId; Account.transform calls this for each element of its categories
     * list.
     */
    fun transform(): AICategory {
        return AICategory(AICategoryId(uuid), displayName)
    }
}
