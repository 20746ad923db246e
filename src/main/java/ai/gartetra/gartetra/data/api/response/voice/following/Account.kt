/*
 * Pairs a followed account with its relationship flags and flattens the account part into the
 * domain AccountWithVoiceId.
 */
package ai.gartetra.gartetra.data.api.response.voice.following

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "account")
    val account: AccountX,
    @Json(name = "profile_view_status")
    val profileViewStatus: ProfileViewStatus
)

/**
 * Only the nested account is read: profileViewStatus, lang and createdAt are dropped, the second
 * argument is always null, and an unmatched account_type makes valueOf throw
 * IllegalArgumentException.
 */
fun Account.transform() = AccountWithVoiceId(
    account.voiceUrl,
    null,
    AccountId(account.uuid),
    AccountType.valueOf(account.accountType),
    account.name,
    account.accountName,
    account.bio,
    account.private,
    account.chatUuid,
    account.imageUrl,
    account.voiceSpeakerId,
    account.voiceUuid
)
