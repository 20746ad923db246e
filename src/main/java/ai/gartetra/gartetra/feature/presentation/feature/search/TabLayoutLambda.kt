/*
 * Each invocation launches a new coroutine in the given scope that calls owner.check(1), and
 * returns without waiting for it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import paging.CheckAccountNameCoroutine

class TabLayoutLambda(
    private val owner: CheckAccountNameCoroutine,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        scope.launch { owner.check(1) }
    }
}
