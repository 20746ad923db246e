/*
 * Pairs a blocked account with its relationship and block time, and supplies ListModel's date and
 * id.
 */
package ai.gartetra.gartetra.domain.model.account

import ai.gartetra.gartetra.domain.model.ListModel

import java.util.Date

/**
 * ブロックしたアカウントを表す
 */
class BlockedAccount(
        account: Account,
        relationship: AccountRelationship,
        val createdAt: Date,
) : AccountWithRelationship<Account, AccountRelationship>(account, relationship), ListModel {
    /**
     * The list date is the time the block was created.
     */
    override val criteriaDate: Date
        get() = createdAt
    /**
     * Uses the blocked account's id string, not a separate block id.
     */
    override val id: String
        get() = account.id.value
}
