/*
 * Converts a parsed data-item comment into the domain AIDataComment. The uuids are wrapped in
 * typed ids, and the author User is built from the embedded account and profile view status. All
 * three time strings are parsed through the supplied TimeConverter, which the caller owns.
 */
package ai.gartetra.gartetra.data.api.response.data.comment

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import ai.gartetra.gartetra.domain.model.comment.AIDataCommentId
import ai.gartetra.gartetra.domain.model.user.User
import app.compat.TimeConverter

/**
 * The UserAccount arguments are positional. The first six are fixed as an empty string, a default
 * Count and four nulls, because this response carries no such data. The rest come from the account
 * fields. AccountLanguage.valueOf and AccountType.valueOf need an exact, case-sensitive enum
 * constant name, so any other string throws IllegalArgumentException during the conversion. Unlike
 * the user-comment variant, this one fills dataId from data_uuid.
 */
fun ResponseDataComment.transform(timeConverter: TimeConverter) =
    AIDataComment(
        id = AIDataCommentId(uuid),
        dataId = AIDataId(dataUuid),
        author = User(
            account = UserAccount(
                "",
                UserAccount.Count(),
                null,
                null,
                null,
                null,
                AccountLanguage.valueOf(account.lang),
                timeConverter.parse(account.createdAt),
                AccountId(account.uuid),
                AccountType.valueOf(account.accountType),
                account.name,
                account.accountName,
                account.bio,
                account.`private`,
                account.chatUuid,
                account.imageUrl,
                account.voiceSpeakerId
            ),
            relationship = AccountRelationship(
                isFollowing = profileViewStatus.isFollowing,
                isBlocking = profileViewStatus.isBlocking,
                isFollowed = profileViewStatus.isFollowed,
                isRequesting = profileViewStatus.isRequesting,
                isRequested = profileViewStatus.isRequested,

                )
        ),
        createdAt = timeConverter.parse(createdAt),
        message = text,
        updatedAt = timeConverter.parse(updatedAt),
    )
