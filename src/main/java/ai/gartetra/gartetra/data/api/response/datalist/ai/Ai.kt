/*
 * Holds an AI account record parsed from an API response by Moshi, and maps it to the domain
 * AIDataAI. The mapper can also check whether a given account id created the AI.
 */
package ai.gartetra.gartetra.data.api.response.datalist.ai

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.aidata.AIDataAI
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects JSON that lacks any non-null field, so only voice_speaker_id may
 * be absent or null.
 */
@JsonClass(generateAdapter = true)
data class Ai(
    @Json(name = "account_name")
    val accountName: String,
    @Json(name = "creator_uuid")
    val creatorUuid: String,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "lang")
    val lang: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "voice_speaker_id")
    val voiceSpeakerId: Int?
)

/**
 * AccountLanguage.valueOf throws IllegalArgumentException unless lang exactly matches a constant
 * name, so an unknown language makes the whole mapping fail.
 */
fun Ai.transform(myId: String? = null): AIDataAI {
    return AIDataAI(
        AccountId(uuid),
        name,
        accountName,
        imageUrl,
        creatorUuid,
        AccountLanguage.valueOf(lang),
        voiceSpeakerId,
        // whether the given account created this AI; null when no account id is given
        myId?.let { it == creatorUuid }
    )
}
