/*
 * Typed wrapper for a search query id; data class equality compares the value string.
 */
package ai.gartetra.gartetra.domain.model.search

data class SearchQueryId(val value: String)
