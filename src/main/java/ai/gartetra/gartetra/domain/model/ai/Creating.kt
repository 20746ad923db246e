/*
 * Pairs an account that carries its creation date with a creating relationship, and lets the pair
 * act as a list item.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.ListModel
import ai.gartetra.gartetra.domain.model.account.AccountWithCreatedAt
import ai.gartetra.gartetra.domain.model.account.AccountWithRelationship
import ai.gartetra.gartetra.domain.model.account.CreatingRelationship
import java.util.Date

class Creating(
    account: AccountWithCreatedAt,
    relationship: CreatingRelationship
) : AccountWithRelationship<AccountWithCreatedAt, CreatingRelationship>(
        account,
        relationship
    ),
    ListModel {

    /**
     * The list key is the account id unwrapped to its raw string.
     */
    override val id: String get() = account.id.value

    /**
     * The list date is the account's creation date.
     */
    override val criteriaDate: Date get() = account.createdAt
}
