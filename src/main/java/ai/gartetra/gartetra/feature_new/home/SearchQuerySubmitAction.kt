/*
 * Submits the SearchQuery bound at construction; the string argument it receives is ignored in
 * favor of that query.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.domain.model.search.SearchQuery

internal class SearchQuerySubmitAction(
    private val onQueryChange: (SearchQuery) -> Unit,
    private val query: SearchQuery,
) : (String) -> Unit {

    override operator fun invoke(it: String) {
        onQueryChange(query)
    }
}
