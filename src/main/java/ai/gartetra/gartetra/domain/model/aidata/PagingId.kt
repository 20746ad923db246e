/*
 * Wraps a paging identifier string in a type that compares by value.
 */
package ai.gartetra.gartetra.domain.model.aidata

data class PagingId(val value: String)
