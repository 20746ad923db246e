/*
 * Holds one home feature category decoded by Moshi, with the same JSON keys as the AI category
 * response, and maps it to FeatureCategory.
 */
package ai.gartetra.gartetra.data.api.response.category

import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategory
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetHomeCategory(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "display_name") val displayName: String
) {
    /**
     * The uuid is wrapped in FeatureCategoryId and display_name becomes the name.
     */
    fun transform() = FeatureCategory(
        id = FeatureCategoryId(uuid),
        name = displayName
    )
}
