/*
 * Callback that launches AuthenticatedMainContentsEffect in the stored coroutine scope, so each
 * call starts a new coroutine and returns immediately.
 */
package app.ui.authenticated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.scaffold.m6_2

class LaunchMainContentsEffect(
    private val scope: CoroutineScope,
    private val viewState: m6_2,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            AuthenticatedMainContentsEffect(viewState)
        }
    }
}
