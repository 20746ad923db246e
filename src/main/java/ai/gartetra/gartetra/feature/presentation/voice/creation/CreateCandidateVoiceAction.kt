/*
 * A suspend action that emits a VoiceConfigEvent carrying the captured VoiceConfigOnCreation into
 * the view model's events flow; the coroutine scope argument is not used.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import kotlinx.coroutines.CoroutineScope

internal class CreateCandidateVoiceAction(
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val voiceConfig: VoiceConfigOnCreation
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel._events.emit(VoiceConfigurationOnCreationViewModel.UiEvent.VoiceConfigEvent(voiceConfig))
    }
}
