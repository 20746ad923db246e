/*
 * Suspending task that collects the view model's event flow and passes each event to a new
 * VoiceConfigEventCollector bound to the AI view model and the scaffold state.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import androidx.compose.material.BottomSheetScaffoldState
import app.flow.util.ApiResultFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the voice configuration view model's events and hands them to [VoiceConfigEventCollector].
 */
class VoiceConfigStateCollector(
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val createAIViewModel: CreateAIViewModel,
    private val formState: BottomSheetScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // collect suspends until the flow completes or the calling scope is cancelled.
        viewModel.eventFlow.collect { VoiceConfigEventCollector(createAIViewModel, formState).invoke(it) }
    }
}
