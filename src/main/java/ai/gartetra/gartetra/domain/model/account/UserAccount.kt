/*
 * Extends Account with website, counts, points, subscription, language and creation date. The
 * shared profile parameters pass straight to Account, and its last four arguments are always null.
 */
package ai.gartetra.gartetra.domain.model.account

import ai.gartetra.gartetra.domain.model.AccountLanguage
import java.util.Date

class UserAccount(
    val webSite: String,
    val count: Count,
    val remainingPoints: Int? = null,
    val pointExpirationDate: Date?,
    val subscriptionPlan: String?,
    val subscriptionPlatform: SubscriptionPlatform?,
    val lang: AccountLanguage,
    val createdAt: Date,
    id: AccountId,
    /**
     * アカウントのタイプ。
     */
    type: AccountType,
    name: String,
    accountName: String,
    bio: String,
    isPrivate: Boolean,
    chatId: String? = null,
    iconUrl: String,
    voiceSpeakerId: Int?
) : Account(
    id,
    type,
    name,
    accountName,
    bio,
    isPrivate,
    chatId,
    iconUrl,
    voiceSpeakerId,
    null,
    null,
    null,
    null
) {
    /**
     * Each count defaults to zero when it is not given.
     */
    data class Count(
        val followers: Int = 0,
        val following: Int = 0,
        val ais: Int = 0
    )

    enum class SubscriptionPlatform {
        android, ios
    }
}
