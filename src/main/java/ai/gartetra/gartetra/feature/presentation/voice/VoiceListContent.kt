/*
 * Builds the lazy list in two steps: a single item holding CurrentVoiceItemContent, then
 * entries.size items drawn by VoiceItemList with the entries, lifecycle owner and view model. The
 * shared visibleState reaches the current voice card only through this class.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.runtime.MutableState
import app.voice.config.IndexedNullMapperTwo
import app.voice.config.NullResultFunctionTwo
import app.voice.config.VoiceItemList

/**
 * List body: the current voice item first, then one item per entry.
 */
internal class VoiceListContent(
    private val entries: ArrayList<BaseVoiceViewModel.VoiceListEntry>,
    private val viewModel: VoiceConfigurationViewModel,
    private val visibleState: MutableState<Boolean>,
    private val lifecycleOwner: androidx.lifecycle.h0_2,
) : (j4.h0_2) -> Unit {
    override fun invoke(
        scope: j4.h0_2
    ) {
        // This item is added before the entries and whether or not a current voice exists, so it
        // always comes ahead of every entry.
        j4.h0_2.b(
            scope,
            null,
            k5.a_2(2106216732, CurrentVoiceItemContent(viewModel, visibleState), true),
            3
        )
        scope.c(
            entries.size,
            null,
            IndexedNullMapperTwo(NullResultFunctionTwo, entries),
            k5.a_2(-632812321, VoiceItemList(entries, lifecycleOwner, viewModel), true)
        )
    }
}
