/*
 * Defines the JSON body for a partial AI update, serialized by Moshi through a generated adapter.
 * Every field is nullable and defaults to null, so a caller can construct it with only the fields
 * being changed.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Several Kotlin names differ from their keys: modelId is sent as model_uuid, categoryIds as
 * category_uuids, isPrivate as private, and each isHide flag as the matching hide_ key. Greeting
 * comes last here, unlike in the creation request.
 */
@JsonClass(generateAdapter = true)
data class RequestAIUpdate(
    @Json(name = "name") val name: String? = null,
    @Json(name = "account_name") val accountName: String? = null,
    @Json(name = "bio") val bio: String? = null,
    @Json(name = "prompt") val prompt: String? = null,
    @Json(name = "model_uuid") val modelId: String? = null,
    @Json(name = "website") val website: String? = null,
    @Json(name = "image") val image: String? = null,
    @Json(name = "private") val isPrivate: Boolean? = null,
    @Json(name = "hide_actions") val isHideActions: Boolean? = null,
    @Json(name = "hide_emoticons") val isHideEmoticons: Boolean? = null,
    @Json(name = "hide_pictograms") val isHidePictograms: Boolean? = null,
    @Json(name = "lang") val lang: String? = null,
    @Json(name = "category_uuids") val categoryIds: List<String>? = null,
    @Json(name = "greeting") val greeting: String? = null
)
