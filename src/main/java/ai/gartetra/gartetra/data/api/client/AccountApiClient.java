/*
 * Declares the account operations as Kotlin suspend functions seen from Java. Each method takes a
 * trailing Continuation and returns Object, which is either the result Flow or the
 * coroutine-suspended marker. Results cover name applications, blocked accounts, availability and
 * blocked flags, search pages, and a submission outcome. Callers must run inside a coroutine or
 * supply their own Continuation.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.account.AccountNameApplication;
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationForm;
import ai.gartetra.gartetra.domain.model.account.BlockedAccount;
import ai.gartetra.gartetra.domain.model.account.SearchResult;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AccountApiClient {
    Object getAccountNameApplications(Continuation<? super Flow<? extends List<AccountNameApplication>>> continuation);

    /**
     * Takes two Date bounds. Their meaning as a window is fixed by the implementation, not here.
     */
    Object getBlockedAccounts(Date date, Date date2, Continuation<? super Flow<? extends List<BlockedAccount>>> continuation);

    Object isAccountNameAvailable(String accountName, Continuation<? super Flow<Boolean>> continuation);

    Object isBlocked(String accountId, Continuation<? super Flow<Boolean>> continuation);

    Object searchAccounts(String query, String cursor, Continuation<? super Flow<SearchResult>> continuation);

    /**
     * Reports its outcome as a Pair of a Boolean and a String rather than a bare flag, so callers
     * get text alongside the result.
     */
    Object submitAccountNameApplication(AccountNameApplicationForm accountNameApplicationForm, Continuation<? super Flow<Pair<Boolean, String>>> continuation);
}
