/*
 * A suspend effect that calls actions.a.c() when run. It does not use the coroutine scope it is
 * given.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import app.ui.scaffold.f1_2

class LoadUserProfileEffect(
    private val actions: f1_2
): suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        actions.a.c()
    }
}
