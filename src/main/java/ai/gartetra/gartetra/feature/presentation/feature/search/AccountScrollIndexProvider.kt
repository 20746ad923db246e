/*
 * Returns the index of the last item currently laid out in the account list, or null when none is
 * visible, logging each read; it is the source function for the account snapshotFlow.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import androidx.compose.foundation.lazy.LazyListState
import logging.AppLog

class AccountScrollIndexProvider(private val listState: LazyListState) : () -> Int? {
    override fun invoke(): Int? {
        AppLog.writer.log("#LaunchedEffect at snapshot")
        val info = listState.layoutInfo.visibleItemsInfo
        return info.lastOrNull()?.index
    }
}
