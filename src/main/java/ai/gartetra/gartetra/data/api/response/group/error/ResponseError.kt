/*
 * Wraps the error body's detail object. Its transform unwraps it and hands off to Detail.transform
 * to get the domain value.
 */
package ai.gartetra.gartetra.data.api.response.group.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseError(
    @Json(name = "detail") val detail: Detail,
)

fun ResponseError.transform(): ai.gartetra.gartetra.domain.model.Detail {
    return detail.transform()
}
