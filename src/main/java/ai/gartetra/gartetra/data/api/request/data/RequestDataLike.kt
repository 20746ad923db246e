/*
 * Moshi request body holding a single Boolean, serialized under the is_liked key.
 */
package ai.gartetra.gartetra.data.api.request.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestDataLike(
    @Json(name = "is_liked") val isLiked: Boolean
)
