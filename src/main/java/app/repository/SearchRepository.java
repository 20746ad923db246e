/*
 * Declares suspending calls to list search queries from a Date and to delete one. Deletion emits
 * Unit, so it reports only completion.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.search.SearchQuery;

import java.util.Date;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface SearchRepository {
    Object getSearchQueries(Date from, Continuation<? super Flow<? extends List<SearchQuery>>> continuation);

    Object deleteSearchQuery(SearchQuery searchQuery, Continuation<? super Flow<Unit>> continuation);
}
