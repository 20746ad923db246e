package ai.gartetra.gartetra.data.api.response.account.application

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * アカウント申請 結果
 *
 * @property accountNameApplicationId アカウント 名前 申請 ID
 */
@JsonClass(generateAdapter = true)
data class ResponsePostAccountApplication(
    @Json(name = "status") val status: String,
    @Json(name = "account_name_application_uuid") val accountNameApplicationId: String
)
