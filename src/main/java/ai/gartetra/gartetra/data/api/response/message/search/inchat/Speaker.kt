/*
 * Moshi JSON model for a searched message's speaker, mapped to the domain chat Speaker with
 * defaults for null fields.
 */
package ai.gartetra.gartetra.data.api.response.message.search.inchat

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only image_url and uuid are required non-null.
 */
@JsonClass(generateAdapter = true)
data class Speaker(
    @Json(name = "account_type") val accountType: String?,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "lang") val lang: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "voice_speaker_id") val voiceSpeakerId: Int?,
    @Json(name = "voice_uuid") val voiceUuid: String?
)

/**
 * Null account_type and lang become "ais" and "ja" before valueOf; a null name becomes an empty
 * string, while voice fields stay null.
 */
fun Speaker.transform() = ai.gartetra.gartetra.domain.model.chat.Speaker(
    id = AccountId(uuid),
    type = AccountType.valueOf(accountType ?: "ais"),
    name = name.orEmpty(),
    iconUrl = imageUrl,
    voiceSpeakerId = voiceSpeakerId,
    voiceUuid = voiceUuid,
    lang = AccountLanguage.valueOf(lang ?: "ja")
)
