/*
 * Describes a speaker JSON object whose Moshi adapter is generated at compile time, and turns it
 * into the domain chat Speaker. The transform extension fills in defaults where the JSON leaves
 * type, name or language null, wraps the uuid in AccountId and copies the voice fields as they
 * are.
 */
package ai.gartetra.gartetra.data.api.response.message.search.all

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter requires image_url and uuid because their types are non-null, so a payload
 * missing either fails to parse with a JsonDataException.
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
fun Speaker.transform(): ai.gartetra.gartetra.domain.model.chat.Speaker {
    val id: AccountId = uuid.let { AccountId(it) }
    /**
     * A null account_type defaults to "ais". valueOf matches enum constant names exactly and
     * case-sensitively, so any string that is not a constant name throws IllegalArgumentException.
     */
    val type: AccountType = AccountType.valueOf(accountType ?: "ais")
    val displayName: String = name ?: ""
    val imageUrl: String = this.imageUrl
    /**
     * A null lang defaults to "ja", and the same exact-name rule of valueOf applies.
     */
    val language: AccountLanguage = AccountLanguage.valueOf(lang ?: "ja")
    val voiceSpeakerId = this.voiceSpeakerId
    val voiceUuid = this.voiceUuid

    /**
     * Arguments are positional, so they must follow the constructor's order, where the two voice
     * fields come before language.
     */
    return ai.gartetra.gartetra.domain.model.chat.Speaker(
        id,
        type,
        displayName,
        imageUrl,
        voiceSpeakerId,
        voiceUuid,
        language,
    )
}
