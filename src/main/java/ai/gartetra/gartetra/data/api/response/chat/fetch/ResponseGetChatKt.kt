/*
 * Turns a decoded chat response into the domain ChatProfile by wrapping uuid strings in id types,
 * mapping each account with its own transform and parsing both timestamps through the given
 * TimeConverter.
 */
@file:JvmName("ResponseGetChatKt")

package ai.gartetra.gartetra.data.api.response.chat.fetch

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.chat.ChatType

import app.compat.TimeConverter

/**
 * ChatType.valueOf needs the response type to match an enum constant name exactly and throws
 * IllegalArgumentException otherwise.
 */
fun ResponseGetChat.transform(
    timeConverter: TimeConverter
): ChatProfile {
    // Nullable reward and total-unread fields pass through unchanged, and update_interval_days
    // becomes rewardIntervalInDays.
    return ChatProfile(
        id = ChatId(uuid),
        type = ChatType.valueOf(this.type),
        name = this.name,
        creatorId = AccountId(this.creatorUuid),
        iconUrl = this.imageUrl,
        wallpaperUrl = this.wallpaperUrl,
        memberIds = this.memberUuids.map { AccountId(it) },
        member = this.accounts.map { it.transform() },
        isHidden = this.hideChat,
        isMute = this.muteChat,
        minResponseTime = this.minResponseTime,
        maxResponseTime = this.maxResponseTime,
        updateAt = timeConverter.parse(this.updatedAt),
        createdAt = timeConverter.parse(this.createdAt),
        unReadChatCount = this.unReadChatCount,
        unReadCountOfAllChats = this.unReadCountOfAllChats,
        isRewardCandidateUser = this.isRewardCandidateUser,
        rewardPoint = this.rewardPoint,
        rewardIntervalInDays = this.updateIntervalDays
    )
}
