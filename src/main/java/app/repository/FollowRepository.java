/*
 * Declares suspending follow queries keyed by a follow id. One is narrowed by AccountType and a
 * single Date, the other by a Date range and an AccountLanguage. Each emits Follow lists through a
 * Flow.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.AccountLanguage;
import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.account.AccountType;
import ai.gartetra.gartetra.domain.model.account.Follow;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface FollowRepository {
    Object getFollowsByType(AccountId followId, AccountType type, Date date, Continuation<? super Flow<? extends List<Follow>>> continuation);

    Object getLanguageFollows(AccountId followId, Date from, Date to, AccountLanguage language, Continuation<? super Flow<? extends List<Follow>>> continuation);
}
