package ai.gartetra.gartetra.domain.model.search

/**
 * 検索履歴
 */
data class SearchHistory(
    val values: List<SearchQuery>,
    val canFetchNext: Boolean
)
