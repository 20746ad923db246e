/*
 * Builds ArtificialIntelligence values in two ways. The first invoke creates a new AI from user
 * input. It gets a random UUID account id, zeroed follower, message and data counts, all
 * relationship flags false, the signed-in user as creator and the current time. Fields the input
 * does not supply get null, empty or fixed values. The second invoke rebuilds an existing AI with
 * only its account id replaced, and does not pass on iconData.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AIAccount
import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Count
import android.net.Uri
import java.util.Date
import java.util.UUID

class AIFactory {
    /**
     * A null isPrivate becomes false, and a null user name becomes an empty creator name. The
     * greeting text is wrapped in Greeting, and pointPerMessage is fixed at 1 with promptAvailable
     * false. iconUrl and modelDisplayName start empty. account.createdAt and the outer createdAt
     * come from separate Date() calls, so they can differ by a few milliseconds.
     */
    operator fun invoke(
        signedInUser: SignedInUser, name: String, accountName: String, greeting: String,
        bio: String, conversationModelId: String, prompt: String?, webSite: String,
        iconData: Uri?, isPrivate: Boolean?, categories: List<AICategory>) =
        ArtificialIntelligence(
            account = AIAccount(
                id = AccountId(UUID.randomUUID().toString()),
                type = AccountType.ai,
                name = name,
                accountName = accountName,
                isBasedOnRealAIModel = null,
                prompt = prompt,
                bio = bio,
                isPrivate = isPrivate?:false,
                chatId = null,
                iconUrl = "",
                modelDisplayName = "",
                createdAt = Date(),
                lang = signedInUser.lang,
                webSite = webSite,
                hashtags = null,
                count = Count(followers = 0, messages = 0, data = 0),
                voiceId = null,
                voiceSpeakerId = null,
                messageConfig = null,
                modelId = conversationModelId,
                promptAvailable = false,
                pointPerMessage = 1,
                categories = categories,
                greeting = Greeting(greeting)
            ),
            relationship =  AccountRelationship(
                isBlocking = false,
                isFollowed = false,
                isFollowing = false,
                isRequesting = false,
                isRequested = false
            ),
            creator = Creator(
                id = AccountId(signedInUser.id),
                name = signedInUser.name?: kotlin.run { "" },
                iconUrl = signedInUser.iconUrl
            ),
            createdAt = Date(),
            iconData = iconData
        )

    /**
     * Copies every account field from ai except id, which takes the given string. For example, id
     * "x1" yields the same AI under AccountId("x1"). relationship, creator and createdAt are
     * reused as they are.
     */
    operator fun invoke(id: String, ai: ArtificialIntelligence) =
        ArtificialIntelligence(
            account = AIAccount(
                id = AccountId(id),
                type = ai.account.type,
                name = ai.account.name,
                accountName = ai.account.accountName,
                isBasedOnRealAIModel = ai.account.isBasedOnRealAIModel,
                prompt = ai.account.prompt,
                bio = ai.account.bio,
                isPrivate = ai.account.isPrivate,
                chatId = ai.account.chatId,
                iconUrl = ai.account.iconUrl,
                modelDisplayName = ai.account.modelDisplayName,
                createdAt = ai.account.createdAt,
                lang = ai.account.lang,
                webSite = ai.account.webSite,
                hashtags = ai.account.hashtags,
                count = ai.account.count,
                voiceId = ai.account.voiceId,
                voiceSpeakerId = ai.account.voiceSpeakerId,
                messageConfig = ai.account.messageConfig,
                modelId = ai.account.modelId,
                promptAvailable = ai.account.promptAvailable,
                pointPerMessage = ai.account.pointPerMessage,
                categories = ai.account.categories,
                greeting = ai.account.greeting
            ),
            relationship = ai.relationship,
            creator = ai.creator,
            createdAt = ai.createdAt
        )
}
