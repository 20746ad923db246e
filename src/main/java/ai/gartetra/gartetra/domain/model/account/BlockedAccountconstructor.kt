package ai.gartetra.gartetra.domain.model.account

/**
 * ブロックしたアカウントを表す
 */
class BlockedAccountconstructor(
    account: Account,
    relationship: CreatingRelationship,
) : AccountWithRelationship<Account, Relationship>(account, relationship)
