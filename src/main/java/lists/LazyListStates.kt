package lists

import androidx.compose.foundation.lazy.LazyListState

/**
 * 一覧が最後まで見えているか (それ以上先へスクロールできない)。次のページを読む合図に使う。
 * 項目を組み立てる中で呼ぶので、測るたびに変わる layoutInfo ではなく、値が変わったときだけ知らせる canScrollForward を読む。
 */
fun LazyListState.canLoadMore(): Boolean = !canScrollForward
