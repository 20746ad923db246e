/*
 * Holds one JSON conversation model entry, with snake_case keys renamed to camelCase;
 * ConversationModel.transform in ResponseConversationModelsKt turns it into the domain model.
 */
package ai.gartetra.gartetra.data.api.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationModel(
    @Json(name = "description")
    val description: String,
    @Json(name = "display_name")
    val displayName: String,
    @Json(name = "prompt_available")
    val promptAvailable: Boolean,
    @Json(name = "uuid")
    val uuid: String
)
