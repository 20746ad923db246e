/*
 * Request body that sends the liked state of a situation as JSON "is_liked".
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json

data class RequestUpdateSituationLike(
    @Json(name = "is_liked") val isLiked: Boolean,
)
