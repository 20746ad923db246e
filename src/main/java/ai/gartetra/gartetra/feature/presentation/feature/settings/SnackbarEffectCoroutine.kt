/*
 * Makes one suspending call through the given state object; callers launch it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import app.ui.scaffold.f1_2

internal suspend fun snackbarEffectCoroutine(snackbarHostState: f1_2) {
    snackbarHostState.a.c()
}
