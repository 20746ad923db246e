/*
 * Models the get-group response, an account block and its creator, and flattens both into one
 * domain Group.
 */
package ai.gartetra.gartetra.data.api.response.group.get

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.group.Group
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.compat.TimeConverter

@JsonClass(generateAdapter = true)
data class ResponseGetGroup(
    @Json(name = "account") val account: Account,
    @Json(name = "creator") val creator: Creator
)

fun ResponseGetGroup.transform(timeConverter: TimeConverter): Group {
    /**
     * The account uuid becomes a ChatId. AccountLanguage.valueOf throws IllegalArgumentException
     * unless lang exactly matches a constant name, case included.
     */
    return Group(
        timeConverter.toDate(account.createdAt),
        account.imageUrl,
        AccountLanguage.valueOf(account.lang),
        account.membersCount,
        account.name,
        ChatId(account.uuid),
        creator.transform()
    )
}
