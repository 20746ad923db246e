/*
 * Defines the JSON body for an account-name application and maps a domain AccountNameApplication
 * into it. Moshi generates the adapter, and each @Json name sets the snake_case key. Email, screen
 * name and SNS URL are the only nullable fields.
 */
package ai.gartetra.gartetra.data.api.request

import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestAccountApplication(
    @Json(name = "address") val address: String,
    @Json(name = "contents_url") val contentsUrl: String,
    @Json(name = "current_account_name") val currentAccountName: String,
    @Json(name = "email") val email: String?,
    @Json(name = "homepage_url") val homepageUrl: String,
    @Json(name = "new_account_name") val newAccountName: String,
    @Json(name = "real_name") val realName: String,
    @Json(name = "screen_name") val screenName: String?,
    @Json(name = "sns_url") val snsUrl: String?,
    @Json(name = "tel_number") val telNumber: String
)

/**
 * Arguments are passed by position, so their order must match the constructor: screedName fills
 * screenName and phoneNumber fills telNumber.
 */
fun AccountNameApplication.transform(): RequestAccountApplication = RequestAccountApplication(
    address, contentsUrl, currentAccountName,
    email, homepageUrl, newAccountName, realName,
    screedName, snsUrl, phoneNumber
)
