package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import androidx.compose.material.ScaffoldState
import app.flow.util.ApiResultFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the voice configuration view model's events and hands them to [VoiceConfigEventCollector].
 */
class VoiceConfigStateCollector(
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val createAIViewModel: CreateAIViewModel,
    private val formState: ScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        ApiResultFactory.collect(viewModel.eventFlow, VoiceConfigEventCollector(createAIViewModel, formState))
    }
}
