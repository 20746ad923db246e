/*
 * Suspend effect whose only work is calling c() on the a member of the given scaffold state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import kotlinx.coroutines.CoroutineScope
import app.ui.scaffold.f1_2

class TutorialStartEffect(val scaffoldState: f1_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.a.c()
    }
}
