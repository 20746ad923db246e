/*
 * Holds the account block of a blocking-list response as Moshi reads it from JSON and converts it
 * into the domain account model. The nested account type and the domain account share a name, so
 * the converter refers to the domain one by its full package path.
 */
package ai.gartetra.gartetra.data.api.response.account.block

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, each non-null property must be present in the JSON or parsing fails,
 * while the nullable ones may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "account_name") val accountName: String,
    @Json(name = "account_type") val accountType: String,
    @Json(name = "bio") val bio: String,
    @Json(name = "chat_uuid") val chatUuid: String?,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "lang") val lang: String,
    @Json(name = "name") val name: String,
    @Json(name = "private") val `private`: Boolean,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "voice_speaker_id") val voiceSpeakerId: Int?,
    @Json(name = "voice_uuid") val voiceUuid: String?,
) {
}

/**
 * AccountType.valueOf matches the account_type string to an enum constant name exactly and
 * case-sensitively, and throws IllegalArgumentException for any other value.
 */
fun Account.transform(): ai.gartetra.gartetra.domain.model.account.Account {
    // The last three constructor arguments are passed by position, always as null.
    return ai.gartetra.gartetra.domain.model.account.Account(
        id = AccountId(value = uuid),
        type = AccountType.valueOf(accountType),
        name = name,
        accountName = accountName,
        bio = bio,
        isPrivate = `private`,
        chatId = chatUuid,
        iconUrl = imageUrl,
        voiceSpeakerId = voiceSpeakerId,
        voiceId = voiceUuid,
        null,
        null,
        null
    )
}
