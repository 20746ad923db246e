/*
 * Builds the domain SearchResult from a whole search reply.
 */
@file:JvmName("ResponseSearchAccountKt")

package ai.gartetra.gartetra.data.api.response.account.search

import ai.gartetra.gartetra.domain.model.account.SearchResult
import ai.gartetra.gartetra.domain.model.aidata.PagingId

/**
 * Each entry is mapped in list order, so an empty accounts list gives an empty result. One unknown
 * accountType fails the whole mapping.
 */
fun ResponseSearchAccount.transform(): SearchResult = SearchResult(
    accounts.map { it.transform() },
    PagingId(tmpUuid)
)
