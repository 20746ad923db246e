/*
 * Holds one search text and its creation time, and exposes the wrapped id string and that time as
 * the ListModel id and criteria date.
 */
package ai.gartetra.gartetra.domain.model.search

import ai.gartetra.gartetra.domain.model.ListModel
import java.util.Date

data class SearchQuery(
    val searchQueryId: SearchQueryId,
    val text: String,
    val createdAt: Date
): ListModel {
    override val id: String get() = searchQueryId.value

    override val criteriaDate: Date get() = createdAt
}
