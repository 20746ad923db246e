/*
 * Suspend function object that hands each one-shot UI event from the reply-time settings view
 * model to ReplyTimeSettingsEventHandler. The handler gets the AI profile view model and the
 * bottom-sheet scaffold state, and it is what shows error snackbars.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import app.flow.util.ApiResultFactory

@OptIn(ExperimentalMaterialApi::class)
internal class ReplyTimeSettingsEventCollector(private val viewModel: AIProfileViewModel, private val reply: ReplyTimeSettingsViewModel, private val holder: BottomSheetScaffoldState) : suspend (CoroutineScope) -> Unit {

    // Forwards every one-shot UI event of the settings view model to the handler.
    override suspend fun invoke(scope: CoroutineScope) {
        // One handler is built per invoke, so every event from this collection goes through the
        // same scaffold state.
        val handler = ReplyTimeSettingsEventHandler(viewModel, holder)
        ApiResultFactory.collectEvents(reply.events) { e -> handler.handle(e) }
    }
}
