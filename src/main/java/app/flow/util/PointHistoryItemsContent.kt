/*
 * Renders one PointHistoryItemRow per lazy-list slot, looking up the item in items by index.
 * invoke takes the composer and change flags explicitly, so the row is skipped when neither the
 * scope nor the index has changed.
 */
package app.flow.util

import ai.gartetra.gartetra.domain.model.pointHistory.PointHistoryItem
import ai.gartetra.gartetra.feature.presentation.feature.pointHistory.PointHistoryItemRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class PointHistoryItemsContent(
    private val items: List<PointHistoryItem>
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer?,
        changed: Int
    ) {
        // Compose change-tracking bits: skip the row when nothing has changed
        var dirty = changed
        if ((changed and 14) == 0) {
            // The composer is asked only when the caller left these flags unset, and it must then
            // be non-null or the !! throws.
            dirty = dirty or if (composer!!.changed(itemScope)) 4 else 2
        }
        if ((changed and 112) == 0) {
            dirty =
                dirty or if (composer!!.changed(index)) 32 else 16
        }
        if ((dirty and 731) == 146 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index must lie within items, or the lookup throws.
            PointHistoryItemRow(
                item = items[index],
            )
        }
    }
}
