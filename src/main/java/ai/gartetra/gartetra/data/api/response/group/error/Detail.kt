/*
 * Holds an API error's numeric code and message, which Moshi parses from the JSON keys code and
 * msg.
 */
package ai.gartetra.gartetra.data.api.response.group.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Detail(
    @Json(name = "code") val code: Int,
    @Json(name = "msg") val message: String
)

fun Detail.transform(): ai.gartetra.gartetra.domain.model.Detail {
    return ai.gartetra.gartetra.domain.model.Detail(code, message)
}
