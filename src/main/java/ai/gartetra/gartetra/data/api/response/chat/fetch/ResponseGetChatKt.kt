@file:JvmName("ResponseGetChatKt")

package ai.gartetra.gartetra.data.api.response.chat.fetch

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.chat.ChatType

import app.compat.TimeConverter

fun ResponseGetChat.transform(
    timeConverter: TimeConverter
): ChatProfile {
    return ChatProfile(
        id = ChatId(uuid),
        type = ChatType.valueOf(this.type),
        name = this.name,
        creatorUuid = AccountId(this.creatorUuid),
        imageUrl = this.imageUrl,
        wallpaperUrl = this.wallpaperUrl,
        memberUuids = this.memberUuids.map { AccountId(it) },
        members = this.accounts.map { it.transform() },
        hideChat = this.hideChat,
        muteChat = this.muteChat,
        minResponseTime = this.minResponseTime,
        maxResponseTime = this.maxResponseTime,
        updatedProfileAt = timeConverter.parse(this.updatedAt),
        createdAt = timeConverter.parse(this.createdAt),
        unReadChatCount = this.unReadChatCount,
        unReadCountOfAllChats = this.unReadCountOfAllChats,
        isRewardCandidateUser = this.isRewardCandidateUser,
        rewardPoint = this.rewardPoint,
        updateIntervalDays = this.updateIntervalDays
    )
}
