/*
 * Declares two suspending lookups that resolve an account's Status. One works from separate ids
 * and an account type, and the other from an account already paired with its relationship. Both
 * deliver the Status through a Flow.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.account.Account;
import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.account.AccountType;
import ai.gartetra.gartetra.domain.model.account.AccountWithRelationship;
import ai.gartetra.gartetra.domain.model.account.Relationship;
import ai.gartetra.gartetra.domain.model.account.Status;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AccountStatusRepository {
    Object getAccountStatus(AccountType accountType, AccountId currentUserId, AccountId followId, boolean checkRelationshipOnly, Continuation<? super Flow<? extends Status>> continuation);

    /**
     * The wildcard bounds accept any Account and Relationship subtypes.
     */
    Object getStatusForAccount(AccountWithRelationship<? extends Account, ? extends Relationship> accountWithRelationship, Continuation<? super Flow<? extends Status>> continuation);
}
