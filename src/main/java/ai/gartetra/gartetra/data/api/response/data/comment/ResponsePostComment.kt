/*
 * Holds the API reply to posting a comment: a status string and the comment uuid it returns.
 */
package ai.gartetra.gartetra.data.api.response.data.comment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponsePostComment(
    @Json(name = "status")
    val status: String,
    @Json(name = "data_comment_uuid")
    val dataCommentUuid: String
)
