/*
 * Login reply pairing the account with a msg string naming its status.
 */
package ai.gartetra.gartetra.data.api.response.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Login(
    @Json(name = "account")
    val account: Account,
    @Json(name = "msg")
    val msg: String
)
