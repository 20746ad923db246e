/*
 * Pairs a UserAccount with an AccountRelationship and adds chat, voice and plan checks, plus
 * setters that change the account object in place.
 */
package ai.gartetra.gartetra.domain.model.user

import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountWithRelationship
import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.chat.ChatId

open class User(account: UserAccount, relationship: AccountRelationship) :
    AccountWithRelationship<UserAccount, AccountRelationship>(account, relationship) {

    private val freeUserStatus = "free"

    fun accountNameForDisplay(): String = account.accountNameForDisplay()

    /**
     * True if either follow direction exists or the account is public; for example, a private
     * account with no follow either way gives false.
     */
    fun canChat(): Boolean =
        relationship.isFollowed || relationship.isFollowing || !account.isPrivate

    fun hasVoice(): Boolean = account.voiceSpeakerId != null

    /**
     * A null plan or exactly "free" counts as unpaid, and any other string counts as paid.
     */
    fun isPaidUser(): Boolean {
        return account.subscriptionPlan != null && account.subscriptionPlan != freeUserStatus
    }

    /**
     * Mutates the account in place, unlike the UserKt extensions, which build a new User.
     */
    fun setChatId(chatId: ChatId) {
        account.chatId = chatId.value
    }

    fun updatePrivateState(isPrivate: Boolean) {
        account.isPrivate = isPrivate
    }
}
