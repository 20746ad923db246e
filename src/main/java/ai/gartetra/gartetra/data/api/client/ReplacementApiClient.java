/*
 * Declares suspend replacement operations: a filtered, date-bounded listing, a readiness check by
 * id, and an update from source to target text that reports a Boolean with a String.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.replacement.Replacement;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ReplacementApiClient {
    Object getReplacements(String query, String filter, Date date, Date date2, Continuation<? super Flow<? extends List<Replacement>>> continuation);

    Object isReplacementReady(String id, Continuation<? super Flow<Boolean>> continuation);

    /**
     * The id, source and target are all strings, so a swapped argument still compiles.
     */
    Object updateReplacement(String id, String source, String target, Continuation<? super Flow<Pair<Boolean, String>>> continuation);
}
