/*
 * Turns a decoded search query response into the domain SearchQuery by wrapping uuid in
 * SearchQueryId and parsing createdAt with the supplied TimeConverter.
 */
@file:JvmName("ResponseSearchQueryKt")

package ai.gartetra.gartetra.data.api.response.search

import ai.gartetra.gartetra.domain.model.search.SearchQuery
import ai.gartetra.gartetra.domain.model.search.SearchQueryId
import app.compat.TimeConverter

fun ResponseSearchQuery.transform(timeConverter: TimeConverter): SearchQuery {
    return SearchQuery(
        SearchQueryId(uuid),
        text,
        timeConverter.parse(this.createdAt)
    )
}
