/*
 * Pairs one page of searched accounts with an optional paging id.
 */
package ai.gartetra.gartetra.domain.model.account

import ai.gartetra.gartetra.domain.model.aidata.PagingId

data class SearchResult(
    val accountList: List<SearchedAccount>,
    val pagingId: PagingId?
)
