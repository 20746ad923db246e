package ai.gartetra.gartetra.domain.model.search

import ai.gartetra.gartetra.domain.model.ListModel
import java.util.Date

data class SearchQuery(
    val id: SearchQueryId,
    val text: String,
    val createdAt: Date
): ListModel {
    override fun getId(): String = id.value

    override fun getCriteriaDate(): Date = createdAt
}
