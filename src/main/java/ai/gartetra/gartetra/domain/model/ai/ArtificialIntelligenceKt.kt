/*
 * Adds helpers to ArtificialIntelligence: checks derived from its account and relationship, and
 * two functions that return a copy whose AIAccount is rebuilt field by field with some values
 * replaced. The relationship, creator, icon and date carry over unchanged.
 */
@file:JvmName("ArtificialIntelligenceKt")

package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.account.AIAccount
import android.net.Uri

fun ArtificialIntelligence.accountNameForDisplay(): String = "@" + account.accountName

/**
 * A private account allows chat only when a follow exists in either direction, and a public one
 * always allows it.
 */
fun ArtificialIntelligence.canChat(): Boolean =
    relationship.isFollowing || relationship.isFollowed || !account.isPrivate

fun ArtificialIntelligence.hasVoice(): Boolean =
    this.account.voiceSpeakerId != null || this.account.voiceId != null

/**
 * Checks only the speaker id, so an account with just a voiceId has a voice but not an old one.
 */
fun ArtificialIntelligence.hasOldVoice(): Boolean = this.account.voiceSpeakerId != null

/**
 * Each argument left null keeps the current value, so this can change fields but never clear them
 * to null.
 */
fun ArtificialIntelligence.update(
        name: String? = null,
        accountName: String? = null,
        greeting: String? = null,
        bio: String? = null,
        webSite: String? = null,
        image: Uri? = null,
        isPrivate: Boolean? = null,
        hideActions: Boolean? = null,
        hideEmoticons: Boolean? = null,
        hidePictograms: Boolean? = null,
): ArtificialIntelligence {
    // If messageConfig is null it stays null and the three hide flags are ignored, and a given
    // greeting string is wrapped in a new Greeting. Every account field is listed explicitly here,
    // as in updateVoiceSpeakerId, so both must be kept in step with AIAccount.
    return this.copy(
            account = AIAccount(
                    id = account.id,
                    type = account.type,
                    name = name ?: account.name,
                    accountName = accountName ?: account.accountName,
                    bio = bio ?: account.bio,
                    isPrivate = isPrivate ?: account.isPrivate,
                    chatId = account.chatId,
                    iconUrl = account.iconUrl,
                    voiceSpeakerId = account.voiceSpeakerId,
                    voiceId = account.voiceId,
                    modelDisplayName = account.modelDisplayName,
                    createdAt = account.createdAt,
                    lang = account.lang,
                    webSite = webSite ?: account.webSite,
                    count = account.count,
                    hashtags = account.hashtags,
                    modelId = account.modelId,
                    messageConfig = account.messageConfig?.let { messageConfig ->
                        messageConfig.copy(
                                hideActions = hideActions ?: messageConfig.hideActions,
                                hideEmoticons = hideEmoticons ?: messageConfig.hideEmoticons,
                                hidePictograms = hidePictograms ?: messageConfig.hidePictograms
                        )
                    },
                    promptAvailable = account.promptAvailable,
                    prompt = account.prompt,
                    pointPerMessage = account.pointPerMessage,
                    categories = account.categories,
                    isBasedOnRealAIModel = account.isBasedOnRealAIModel,
                    greeting = greeting?.let { Greeting(it) } ?: account.greeting
            )
            )
}

/**
 * Sets the speaker id and always clears voiceId, so passing null leaves the account with no voice
 * and hasVoice false.
 */
fun ArtificialIntelligence.updateVoiceSpeakerId(voiceSpeakerId: Int?): ArtificialIntelligence {
    // Every other account field, including messageConfig and greeting, is copied as is.
    return this.copy(
            account = AIAccount(
                    id = account.id,
                    type = account.type,
                    name = account.name,
                    accountName = account.accountName,
                    bio = account.bio,
                    isPrivate = account.isPrivate,
                    chatId = account.chatId,
                    iconUrl = account.iconUrl,
                    voiceSpeakerId = voiceSpeakerId,
                    voiceId = null,
                    modelDisplayName = account.modelDisplayName,
                    createdAt = account.createdAt,
                    lang = account.lang,
                    webSite = account.webSite,
                    count = account.count,
                    hashtags = account.hashtags,
                    modelId = account.modelId,
                    messageConfig = account.messageConfig,
                    promptAvailable = account.promptAvailable,
                    prompt = account.prompt,
                    pointPerMessage = account.pointPerMessage,
                    categories = account.categories,
                    isBasedOnRealAIModel = account.isBasedOnRealAIModel,
                    greeting = account.greeting
            )
    )
}
