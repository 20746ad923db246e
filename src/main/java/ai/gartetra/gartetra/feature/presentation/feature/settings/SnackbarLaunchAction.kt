/*
 * Wraps a coroutine scope and state object as a zero-argument callback that launches
 * snackbarEffectCoroutine without blocking the caller.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.scaffold.f1_2

internal class SnackbarLaunchAction(
    private val scope: CoroutineScope,
    private val snackbarHostState: f1_2
) : () -> Unit {
    override fun invoke() {
        scope.launch { snackbarEffectCoroutine(snackbarHostState) }
    }
}
