/*
 * Holds one AI category decoded by Moshi from uuid and display_name, and maps it to the domain
 * AICategory.
 */
package ai.gartetra.gartetra.data.api.response.category

import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.account.AICategoryId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetAiCategory(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "display_name") val displayName: String
) {
    /**
     * The uuid becomes an AICategoryId and display_name becomes the name.
     */
    fun transform(): AICategory = AICategory(
        id = AICategoryId(uuid),
        name = displayName
    )
}
