/*
 * Reports the key of a lazy list's first visible item, or null when no item is visible.
 */
package ai.gartetra.gartetra.feature_new.home

import androidx.compose.foundation.lazy.LazyListState

class MainContentKeyProvider(
    private val listState: LazyListState
) : () -> Any? {

    override fun invoke(): Any? {
        return listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key
    }
}
