/*
 * Pairs a followed account with its relationship, follow id and time, and supplies ListModel's
 * date and id.
 */
package ai.gartetra.gartetra.domain.model.account

import ai.gartetra.gartetra.domain.model.ListModel

import java.util.Date

/**
 * フォローを表す
 */
class Follow(
        account: Account,
        relationship: AccountRelationship,
        val followId: String,
        val createdAt: Date,
) : AccountWithRelationship<Account, AccountRelationship>(account, relationship), ListModel {
    override val criteriaDate: Date
        get() = createdAt
    /**
     * Uses followId, unlike BlockedAccount, which uses the account id.
     */
    override val id: String
        get() = followId
}
