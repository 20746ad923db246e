/*
 * Moshi reads the account object of a login reply into this class, and every field is required and
 * non-null, so a missing key fails the parse.
 */
package ai.gartetra.gartetra.data.api.response.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * lang and subscription_uuid stay raw strings here for Account.transform to parse, and that
 * transform does not read account_type or firebase_uuid.
 */
@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "account_name")
    val accountName: String,
    @Json(name = "account_type")
    val accountType: String,
    @Json(name = "bio")
    val bio: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "email_verified")
    val emailVerified: Boolean,
    @Json(name = "firebase_uuid")
    val firebaseUuid: String,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "lang")
    val lang: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "private")
    val private: Boolean,
    @Json(name = "subscription_uuid")
    val subscriptionUuid: String,
    @Json(name = "uuid")
    val uuid: String
)
