/*
 * Declares two suspend relationship operations: reading a Status from an account type, two
 * AccountIds and a flag, and applying an AccountWithRelationship. Both emit a Status subtype.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.account.Account;
import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.account.AccountType;
import ai.gartetra.gartetra.domain.model.account.AccountWithRelationship;
import ai.gartetra.gartetra.domain.model.account.Relationship;
import ai.gartetra.gartetra.domain.model.account.Status;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface RelationshipApiClient {
    /**
     * Both ids share one type, so their order is checked only by the implementation.
     */
    Object getRelationshipStatus(AccountType accountType, AccountId accountId, AccountId accountId2, boolean flag, Continuation<? super Flow<? extends Status>> continuation);

    Object updateRelationship(AccountWithRelationship<? extends Account, ? extends Relationship> accountWithRelationship, Continuation<? super Flow<? extends Status>> continuation);
}
