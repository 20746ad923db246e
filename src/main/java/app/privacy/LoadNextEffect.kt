package app.privacy

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collect

// Calls loadNext whenever the last visible item is the last item of the list.
@Composable
fun LoadNextEffect(scrollState: LazyListState, loadNext: () -> Unit) {
   // The effect restarts whenever scrollState or loadNext changes.
   LaunchedEffect(scrollState, loadNext) {
      // snapshotFlow emits only when the last visible index changes, so loadNext fires once per
      // arrival at the end.
      snapshotFlow { scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.collect { index: Int? ->
         val lastIndex: Int = scrollState.layoutInfo.totalItemsCount - 1
         // For an empty list the index is null and lastIndex is -1, so nothing loads.
         if (index != null && index == lastIndex) {
            loadNext()
         }
      }
   }
}
