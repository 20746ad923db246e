/*
 * Lists models per language key; both lists are non-null, so a body missing "en" or "ja" fails to
 * parse.
 */
package ai.gartetra.gartetra.data.api.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseConversationModels(
    @Json(name = "en")
    val en: List<ConversationModel>,
    @Json(name = "ja")
    val ja: List<ConversationModel>
)
