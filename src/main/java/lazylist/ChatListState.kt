package lazylist

import androidx.compose.foundation.lazy.LazyListState

/** 一覧のスクロール状態 (AI プロフィールのデータ一覧で、最後の項目が見えたかを読む) */
typealias ChatListState = LazyListState
