/*
 * Lazy list item content that draws one entry of the held voice list as a full-width clickable row
 * with an icon and a label. Clicking runs a SaveVoiceAction built from both view models and the
 * entry. It fills in the changed bits for scope and index before deciding whether to draw or to
 * skip.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.VoiceListEntry
import ai.gartetra.gartetra.feature.presentation.voice.creation.SaveVoiceAction
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class VoiceListRowContent(
    private val voices: List<VoiceListEntry>,
    private val createViewModel: CreateAIViewModel,
    private val voiceViewModel: VoiceConfigurationOnCreationViewModel,
) : (j4.b_2, Int, Composer, Int) -> Unit {
    /**
     * Called for each item index; index must be within voices or the list access throws.
     */
    @Composable
    override fun invoke(
        scope: j4.b_2,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        val localComposer = composer
        // Record whether scope and index changed when the caller left it open
        val localChanged =
            changed
                .let { bits ->
                    if ((bits and 0xE) == 0) {
                        // Bit 0x4 marks a scope that differs from the last composition and 0x2 one
                        // that is the same; the index uses 0x20 and 0x10 in the same way.
                        bits or if (localComposer.changed(scope)) 4 else 2
                    } else {
                        bits
                    }
                }
                .let { bits ->
                    if ((bits and 0x70) == 0) {
                        bits or if (localComposer.changed(index)) 0x20 else 0x10
                    } else {
                        bits
                    }
                }

        // Scope and index both unchanged give 0x12 under mask 0x2DB, so the caller must also
        // supply bit 0x80 to reach 146; a changed index clears 0x10 and always redraws the row.
        if ((localChanged and 0x2DB) != 146 || !localComposer.skipping) {
            val entry = voices[index]
            // Order matters: clickable sits before padding, so the whole padded full-width row
            // reacts to clicks, and the 16 dp and 8 dp inset only moves the content.
            val modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = SaveVoiceAction(createViewModel, voiceViewModel, entry),
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp)

            // The icon and the text are each centered vertically inside the row.
            Row(
                modifier = modifier,
            ) {
                // The null content description gives the icon no label of its own, so the text
                // next to it names the entry.
                Icon(
                    entry.icon,
                    null,
                    Modifier.align(Alignment.CenterVertically).size(36.dp),
                )
                // The 12 dp padding on all sides of the text keeps it apart from the 36 dp icon.
                Text(
                    text = entry.label,
                    modifier = Modifier.align(Alignment.CenterVertically).padding(12.dp),
                    fontSize = 16.sp,
                )
            }
        } else {
            localComposer.skipToGroupEnd()
        }
    }
}
