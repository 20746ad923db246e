/*
 * Adds one lazy-list row for each item of a PointHistory. The items are passed to c_2 and d_2 to
 * build the contentType and itemContent arguments.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory
import androidx.compose.foundation.lazy.LazyListScope
import app.flow.util.b_2
import app.flow.util.c_2
import app.flow.util.d_2
import k5.a_2

class HistoryListContent(private val history: PointHistory) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val items = history.items
        val size = items.size
        val contentTypeSelector = c_2(b_2.a, items)
        val itemsContent = d_2(items)
        // With key null, rows are identified by their position, and an empty items list adds no
        // rows.
        lazyListScope.items(
            count = size,
            key = null,
            contentType = contentTypeSelector,
            itemContent = a_2(-632812321, itemsContent, true),
        )
    }
}
