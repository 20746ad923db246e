package ai.gartetra.gartetra.data.api.response.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * パスワード 再設定リクエスト 受信結果
 */
@JsonClass(generateAdapter = true)
data class ResponsePasswordReset(
    @Json(name = "status") val status: String
)
