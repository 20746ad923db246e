package scroll

import androidx.compose.foundation.lazy.LazyListState

/** 最新のメッセージが先頭 (index 0) に来る逆向きの一覧で、まだ最新まで戻っていないか。 */
fun canScrollToLatest(state: LazyListState): Boolean =
    state.layoutInfo.reverseLayout && state.firstVisibleItemIndex > 0
