/*
 * Launches TabScrollEffect in the given scope, so the call returns right away while the request to
 * scroll to item 0 runs in a coroutine.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pager.CheckAccountNameCoroutine

class TabLayoutLaunchAction(
    private val listState: CheckAccountNameCoroutine,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = TabScrollEffect(listState))
    }
}
