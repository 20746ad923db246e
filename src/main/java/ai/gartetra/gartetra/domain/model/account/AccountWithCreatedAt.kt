/*
 * Account subtype that adds a creation Date. Every other argument passes straight to the Account
 * constructor, with chatId defaulting to null.
 */
package ai.gartetra.gartetra.domain.model.account

import java.util.Date

/**
 * modelDisplayName is forwarded here, unlike in AccountWithVoiceId.
 */
open class AccountWithCreatedAt(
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
    modelDisplayName: String?,
    val createdAt: Date,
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
    modelDisplayName = modelDisplayName
)
