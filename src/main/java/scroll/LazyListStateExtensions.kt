package scroll

import androidx.compose.foundation.lazy.LazyListState

/** 一覧の最後の項目まで表示したか。次のページを読み込む合図に使う。 */
fun LazyListState.isScrolledToEnd(): Boolean =
    layoutInfo.visibleItemsInfo.lastOrNull()?.index == layoutInfo.totalItemsCount - 1
