/*
 * Extends AccountWithCreatedAt with AI-specific data: the twelve shared account fields, including
 * createdAt, go to the base constructor, while language, counts, model, prompt, points per
 * message, categories and greeting stay here.
 */
package ai.gartetra.gartetra.domain.model.account

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.domain.model.ai.Greeting
import java.util.Date

/**
 * Only hashtags and messageConfig are var, so only they can be replaced after construction; chatId
 * defaults to null.
 */
class AIAccount(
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
    createdAt: Date,
    val lang: AccountLanguage,
    val webSite: String,
    val count: Count,
    var hashtags: Array<Hashtag>?,
    var messageConfig: AIMessageConfiguration?,
    val modelId: String,
    val promptAvailable: Boolean,
    val prompt: String?,
    val pointPerMessage: Int?,
    val categories: List<AICategory>,
    val isBasedOnRealAIModel: Boolean?,
    val greeting: Greeting,
) : AccountWithCreatedAt(id, type, name, accountName, bio, isPrivate, chatId, iconUrl, voiceSpeakerId, voiceId, modelDisplayName, createdAt)
