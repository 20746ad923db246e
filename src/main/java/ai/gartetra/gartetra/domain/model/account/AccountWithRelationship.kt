package ai.gartetra.gartetra.domain.model.account

/**
 * アカウントとそのアカウントとの関係の対
 */
abstract class AccountWithRelationship<A : Account, B : Relationship>(
    val account: A,
    val relationship: B,
)
