/*
 * Turns each emitted value into an Int page index and passes it to the onPageChanged callback.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import kotlinx.coroutines.flow.FlowCollector

/**
 * ページが変更されたときのフローコレクターです。
 */
class PageChangedCollector<T>(
    private val onPageChanged: (itemIndex: Int) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value is narrowed with Number.toInt, so 2.7 would become 2.
        val pageIndex = (value as Number).toInt()
        onPageChanged(pageIndex)
    }
}
