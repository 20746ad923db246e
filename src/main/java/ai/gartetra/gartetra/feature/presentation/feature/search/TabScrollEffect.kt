package ai.gartetra.gartetra.feature.presentation.feature.search

import kotlinx.coroutines.CoroutineScope
import pager.CheckAccountNameCoroutine

/**
 * Coroutine body that calls CheckAccountNameCoroutine.scrollToItem with the given state and index
 * 0; the scope argument is not read.
 */
class TabScrollEffect(
    private val listState: CheckAccountNameCoroutine
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CheckAccountNameCoroutine.scrollToItem(listState, 0)
    }
}
