/*
 * Converts a decoded Account response into the domain ChatMember. Profile fields go into
 * AccountWithVoiceId and relationship flags go into AccountRelationship. The JvmName annotation
 * fixes the Java-facing class name as AccountXKt.
 */
@file:JvmName("AccountXKt")

package ai.gartetra.gartetra.data.api.response.chat.fetch

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import ai.gartetra.gartetra.domain.model.chat.ChatMember

/**
 * The account uuid serves as the member key and is also wrapped in AccountId. AccountType.valueOf
 * is case-sensitive and throws IllegalArgumentException when account_type names no constant, so
 * one unexpected type fails the whole conversion. Nullable values such as isRealAI, chatUuid and
 * the voice fields pass through unchanged. The first AccountWithVoiceId argument is always null.
 */
fun Account.transform(): ChatMember =
        ChatMember(
                this.account.uuid,
                AccountWithVoiceId(
                    null,
                    isBasedOnRealAIModel = this.account.isRealAI,
                    id = AccountId(this.account.uuid),
                    type = AccountType.valueOf(this.account.accountType),
                    name = this.account.name,
                    accountName = this.account.accountName,
                    bio = this.account.bio,
                    isPrivate = this.account.`private`,
                    chatId = this.account.chatUuid,
                    iconUrl = this.account.imageUrl,
                    voiceSpeakerId = this.account.speakerId,
                    voiceId = this.account.voiceUuid,
                ),
                AccountRelationship(
                        isBlocking = this.profileViewStatus.isBlocking,
                        isFollowing = this.profileViewStatus.isFollowing,
                        isFollowed = this.profileViewStatus.isFollowed,
                        isRequesting = this.profileViewStatus.isRequesting,
                        isRequested = this.profileViewStatus.isRequested
                )
        )
