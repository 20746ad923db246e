/*
 * Request body whose text is optional, null by default, without @JsonClass.
 */
package ai.gartetra.gartetra.data.api.request.data

import com.squareup.moshi.Json

data class RequestPostComment(
    @Json(name = "text") val text: String? = null
)
