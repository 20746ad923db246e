/*
 * Bundles a list of items with the PagingId that goes with that page.
 */
package ai.gartetra.gartetra.domain.model.aidata

class Paging<T>(
    val item: List<T>,
    val pagingId: PagingId
)
