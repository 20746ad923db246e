package ai.gartetra.gartetra.feature.presentation.voice.creation

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a state change of the scaffold's drawer.
 */
class StartRecordingTask(
    private val scaffoldState: ScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the call runs in the invoking coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.drawerState.c()
    }
}
