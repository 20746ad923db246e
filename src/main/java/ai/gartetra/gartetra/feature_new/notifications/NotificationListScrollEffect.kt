/*
 * Asks for more notifications once the list scrolls near its end. A snapshot flow re-reads the
 * index of the last visible row after each layout change. collectLatest drops an older check when
 * a newer index arrives, so only the latest position is compared against the list size.
 */
package ai.gartetra.gartetra.feature_new.notifications

import ai.gartetra.gartetra.domain.model.notofication.Notification
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import logging.AppLog

@Composable
fun NotificationListScrollEffect(
    scrollState: LazyListState,
    notifications: List<Notification>,
    onEndReached: (Boolean) -> Boolean
) {
    // The effect is keyed only on scrollState, so the list is read through this holder to get the
    // newest list without restarting.
    val currentNotifications = rememberUpdatedState(notifications)
    LaunchedEffect(scrollState) {
        AppLog.writer.log("#LaunchedEffect for scrollState")
        snapshotFlow {
            AppLog.writer.log("#LaunchedEffect at snapshot")
            scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        }.collectLatest { lastIndex ->
            AppLog.writer.log("#LaunchedEffect collectLatest." + "notifications.lastIndex = ${currentNotifications.value.lastIndex} lastIndex = ${lastIndex}")
            // Example: with 10 notifications, lastIndex is 9, so the request fires once the
            // visible index reaches 8.
            if(lastIndex != null && lastIndex >= currentNotifications.value.lastIndex - 1)
                onEndReached(false)
        }
    }
}
