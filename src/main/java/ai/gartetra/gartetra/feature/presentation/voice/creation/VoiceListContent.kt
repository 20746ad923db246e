/*
 * Builds the lazy list for voice selection during creation. It starts with an animated header row
 * that shows the voice already set in the creation settings, then adds one `VoiceListRow` per
 * entry. The header is visible only while `voiceConfig` has a `speakerId`. Playback and clearing
 * go through the voice view model, and saving a row goes through `SaveVoiceAction`.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.domain.model.voice.Voice
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.scaffold.r1_2

internal class VoiceListContent(
    private val voices: List<BaseVoiceViewModel.VoiceListEntry>,
    private val createViewModel: CreateAIViewModel,
    private val voiceViewModel: VoiceConfigurationOnCreationViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            // Visibility is read from `createViewModel.uiState.value` at composition time, so the
            // header shows only while the settings hold a voice config with a `speakerId`.
            AnimatedVisibility(
                visible = createViewModel.uiState.value.settings.voiceConfig?.speakerId != null,
            ) {
                // `voiceConfig` is read again and null-checked because the `visible` condition
                // does not smart-cast it for the content.
                val voice = createViewModel.uiState.value.settings.voiceConfig
                if (voice != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(12.dp),
                    ) {
                        VoiceSampleItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .padding(8.dp)
                                .border(1.dp, r1_2.a_5.current.c(), RoundedCornerShape(4.dp)),
                            speakerId = voice.speakerId,
                            audioSource = voice.sampleVoiceUrl,
                            voiceName = voice.name ?: "",
                            voiceAvatar = voice.iconUrl ?: "",
                            onClick = { voiceViewModel.playVoice(Voice(voice.speakerId, voice.sampleVoiceUrl)) },
                            onCancelClick = {
                                voiceViewModel.viewModelScope.launch {
                                    // Cancel emits a `VoiceConfigEvent` with null, launched in the
                                    // view model's scope because `emit` suspends.
                                    voiceViewModel.events.emit(
                                        VoiceConfigurationOnCreationViewModel.UiEvent.VoiceConfigEvent(
                                            null,
                                        ),
                                    )
                                }
                            },
                        )
                        // The weighted spacer takes the other half of the row, so the sample item
                        // fills only half the width.
                        Spacer(Modifier.fillMaxWidth().weight(1f))
                    }
                }
            }
        }
        // Each row gets its own `SaveVoiceAction` bound to that entry.
        lazyListScope.items(voices) { item ->
            VoiceListRow(
                item = item,
                onSaveClick = SaveVoiceAction(createViewModel, voiceViewModel, item),
            )
        }
    }
}
