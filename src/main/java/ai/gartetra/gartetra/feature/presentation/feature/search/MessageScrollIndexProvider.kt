/*
 * Returns the index of the last item currently laid out in the message list, or null when none is
 * visible, after logging it; it is the source function for the message snapshotFlow.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import androidx.compose.foundation.lazy.LazyListState
import logging.AppLog

class MessageScrollIndexProvider(
    private val listState: LazyListState
) : () -> Int? {
    override fun invoke(): Int? {
        val lastIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        AppLog.writer.log("#M#SearchMessage LaunchedEffect at snapshot. lastIndex = ${lastIndex}")
        return listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    }
}
