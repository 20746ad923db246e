/*
 * Wraps an AIAccount and its AccountRelationship as one value, passing both unchanged to the
 * AccountWithRelationship base constructor.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.account.AIAccount
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountWithRelationship

class AI(account: AIAccount, relationship: AccountRelationship) : AccountWithRelationship<AIAccount, AccountRelationship>(account, relationship)
