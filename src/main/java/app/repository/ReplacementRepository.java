/*
 * Declares suspending calls to list, submit and delete text replacements for an AI character. Each
 * result arrives through a Flow.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.replacement.Replacement;
import ai.gartetra.gartetra.domain.model.replacement.ReplacementId;

import java.util.Date;
import java.util.List;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ReplacementRepository {
    Object deleteReplacement(ReplacementId replacementId, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Takes the text together with a from and to Date pair.
     */
    Object getReplacements(AccountId aiCharacterId, String text, Date from, Date to, Continuation<? super Flow<? extends List<Replacement>>> continuation);

    /**
     * Emits a Boolean paired with a String.
     */
    Object submitReplacement(AccountId aiCharacterId, String text, String replacement, Continuation<? super Flow<Pair<Boolean, String>>> continuation);
}
