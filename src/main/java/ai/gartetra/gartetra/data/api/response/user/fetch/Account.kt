/*
 * Moshi-decoded user account from the fetch response, covering profile text, counts, points,
 * subscription details and ids, with snake_case JSON keys mapped to camelCase properties.
 */
package ai.gartetra.gartetra.data.api.response.user.fetch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Non-null properties without defaults must be present in the JSON, or the generated adapter
 * throws. chatUuid, subscribingPlan, subscribingPlatform and voiceSpeakerId default to null.
 * pointExpiredAt needs a Date adapter on the Moshi instance, while createdAt stays a raw string.
 */
@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "account_name")
    val accountName: String,
    @Json(name = "account_type")
    val accountType: String,
    @Json(name = "bio")
    val bio: String,
    @Json(name = "chat_uuid")
    val chatUuid: String? = null,
    @Json(name = "created_ais_count")
    val createdAisCount: Int,
    @Json(name = "followers_count")
    val followersCount: Int,
    @Json(name = "following_count")
    val followingCount: Int,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "lang")
    val lang: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "point")
    val point: Int?,
    @Json(name = "point_expired_at")
    val pointExpiredAt: Date?,
    @Json(name = "private")
    val `private`: Boolean,
    @Json(name = "subscribing_plan")
    val subscribingPlan: String? = null,
    @Json(name = "subscribing_platform")
    val subscribingPlatform: String? = null,
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "voice_speaker_id")
    val voiceSpeakerId: Int? = null,
    @Json(name = "website")
    val website: String,
    @Json(name = "created_at")
    val createdAt: String,
)
