package ai.gartetra.gartetra.data.api.response.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * アカウント 名前 判定結果
 */
@JsonClass(generateAdapter = true)
data class ResponseCheckAccountName(
    @Json(name = "status") val status: String
)
