/*
 * Fixes AccountWithRelationship to Account and AccountRelationship for search results and adds no
 * members.
 */
package ai.gartetra.gartetra.domain.model.account

class SearchedAccount(account: Account, relationship: AccountRelationship) :
    AccountWithRelationship<Account, AccountRelationship>(account, relationship)
