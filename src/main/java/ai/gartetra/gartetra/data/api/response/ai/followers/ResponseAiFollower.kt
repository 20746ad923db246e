/*
 * Decodes one entry of the AI followers response and turns it into a domain Follow. Moshi fills
 * ResponseAiFollower with its nested Account and ProfileViewStatus. transform then builds the
 * domain account, the relationship flags and the follow timestamp from them, using the
 * TimeConverter the caller passes in.
 */
package ai.gartetra.gartetra.data.api.response.ai.followers

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.compat.TimeConverter

@JsonClass(generateAdapter = true)
data class ResponseAiFollower(
    @Json(name = "account") val account: Account,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "follow_uuid") val followUuid: String,
    @Json(name = "profile_view_status") val profileViewStatus: ProfileViewStatus
)

/**
 * AccountType.valueOf needs account_type to match an enum constant name exactly, case included, or
 * it throws IllegalArgumentException. The nested account's created_at is dropped, and
 * modelDisplayName, messagesCount and dataCount are null because this response lacks them.
 */
fun ResponseAiFollower.transform(timeConverter: TimeConverter): Follow {

    // the domain Account shares its simple name with the response Account of this package
    val domainModel = ai.gartetra.gartetra.domain.model.account.Account(
        id = AccountId(account.uuid),
        type = AccountType.valueOf(account.accountType),
        name = account.name,
        accountName = account.accountName,
        bio = account.bio,
        isPrivate = account.`private`,
        chatId = account.chatUuid,
        iconUrl = account.imageUrl,
        voiceSpeakerId = account.voiceSpeakerId,
        voiceId = account.voiceUuid,
        modelDisplayName = null,
        messagesCount = null,
        dataCount = null
    )

    /**
     * createdAt here is the follow entry's created_at, not the account's.
     */
    return Follow(
        account = domainModel,
        relationship = AccountRelationship(
            isBlocking = profileViewStatus.isBlocking,
            isFollowing = profileViewStatus.isFollowing,
            isFollowed = profileViewStatus.isFollowed,
            isRequesting = profileViewStatus.isRequesting,
            isRequested = profileViewStatus.isRequested
        ),
        followId = followUuid,
        createdAt = timeConverter.parseDate(this.createdAt)
    )
}
