/*
 * Declares suspend search-history operations: listing queries between two Dates, and deleting one
 * by SearchQueryId.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.search.SearchQuery;
import ai.gartetra.gartetra.domain.model.search.SearchQueryId;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface SearchApiClient {
    /**
     * Emits a SearchQuery rather than a Boolean, so callers receive an object back from the
     * delete.
     */
    Object deleteSearchQuery(SearchQueryId searchQueryId, Continuation<? super Flow<SearchQuery>> continuation);

    Object getSearchQueries(Date date, Date date2, Continuation<? super Flow<? extends List<SearchQuery>>> continuation);
}
