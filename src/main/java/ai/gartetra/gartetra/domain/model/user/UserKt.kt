/*
 * Returns a new User with one account field replaced. Each function rebuilds UserAccount field by
 * field and reuses the same relationship object, so the receiver's account is never mutated. Keep
 * the copied field lists in step with UserAccount.
 */
@file:JvmName("UserKt")

package ai.gartetra.gartetra.domain.model.user

import ai.gartetra.gartetra.domain.model.account.UserAccount

/**
 * For example, updateIcon("x") gives a User whose iconUrl is "x" and whose other passed fields
 * equal the original's; the relationship is shared with the original rather than copied.
 */
fun User.updateIcon(iconUrl: String) = User(
    UserAccount(
        webSite = account.webSite,
        count = account.count,
        remainingPoints = account.remainingPoints,
        pointExpirationDate = account.pointExpirationDate,
        subscriptionPlan = account.subscriptionPlan,
        subscriptionPlatform = account.subscriptionPlatform,
        lang = account.lang,
        createdAt = account.createdAt,
        type = account.type,
        id = account.id,
        name = account.name,
        accountName = account.accountName,
        bio = account.bio,
        isPrivate = account.isPrivate,
        chatId = account.chatId,
        iconUrl = iconUrl,
        voiceSpeakerId = account.voiceSpeakerId
    ),
    relationship
)

/**
 * Works the same way as updateIcon but replaces voiceSpeakerId; passing null makes hasVoice return
 * false on the result.
 */
fun User.updateVoiceSpeakerId(voiceSpeakerId: Int?) = User(
    UserAccount(
        webSite = account.webSite,
        count = account.count,
        remainingPoints = account.remainingPoints,
        pointExpirationDate = account.pointExpirationDate,
        subscriptionPlan = account.subscriptionPlan,
        subscriptionPlatform = account.subscriptionPlatform,
        lang = account.lang,
        createdAt = account.createdAt,
        type = account.type,
        id = account.id,
        name = account.name,
        accountName = account.accountName,
        bio = account.bio,
        isPrivate = account.isPrivate,
        chatId = account.chatId,
        iconUrl = account.iconUrl,
        voiceSpeakerId = voiceSpeakerId
    ),
    relationship
)
