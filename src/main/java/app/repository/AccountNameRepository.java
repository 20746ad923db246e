/*
 * Declares account-name operations: name checks, name applications and account search. Each method
 * is a Kotlin suspending call seen from Java. Its Object result is either the value or the
 * suspension marker, and the value is a Flow that the caller collects.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.account.BlockedAccount;

import ai.gartetra.gartetra.domain.model.account.AccountNameApplication;
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationForm;
import ai.gartetra.gartetra.domain.model.account.SearchResult;

import java.util.Date;
import java.util.List;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AccountNameRepository {
    Object checkAccountName(String accountName, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Takes a cut-off Date and emits a list of BlockedAccount rather than a count or a flag.
     */
    Object deleteNameApplicationsBefore(Date cutOffDate, Continuation<? super Flow<? extends List<BlockedAccount>>> continuation);

    Object getAccountNameApplications(Continuation<? super Flow<? extends List<AccountNameApplication>>> continuation);

    Object hasPendingApplication(String accountName, Continuation<? super Flow<Boolean>> continuation);

    Object searchAccounts(String query, String pagingId, Continuation<? super Flow<SearchResult>> continuation);

    /**
     * The result pairs a Boolean with a String, so callers must read both parts.
     */
    Object submitNameApplication(AccountNameApplicationForm accountNameApplicationForm, Continuation<? super Flow<Pair<Boolean, String>>> continuation);
}
