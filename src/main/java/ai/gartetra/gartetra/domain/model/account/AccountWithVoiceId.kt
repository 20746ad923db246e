/*
 * Account subtype that adds a nullable file URL and a nullable isBasedOnRealAIModel flag to the
 * Account fields it forwards.
 */
package ai.gartetra.gartetra.domain.model.account

/**
 * Unlike AccountWithCreatedAt, this class does not forward modelDisplayName to Account.
 */
open class AccountWithVoiceId(
    val fileUrl: String?,
    val isBasedOnRealAIModel: Boolean?,
    id: AccountId,
    type: AccountType,
    name: String,
    accountName: String,
    bio: String,
    isPrivate: Boolean,
    chatId: String? = null,
    iconUrl: String,
    voiceSpeakerId: Int?,
    voiceId: String?,
) : Account(
    id = id,
    type = type,
    name = name,
    accountName = accountName,
    bio = bio,
    isPrivate = isPrivate,
    chatId = chatId,
    iconUrl = iconUrl,
    voiceSpeakerId = voiceSpeakerId,
    voiceId = voiceId,
)
