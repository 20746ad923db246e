/*
 * Emits the first list item, an animated wrapper whose visibility follows whether the view model
 * has a current voice, with CurrentVoiceCardContent as its content.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * First item of the voice list: shows [CurrentVoiceCardContent] animated, visible while the
 * view model has a current voice.
 */
internal class CurrentVoiceItemContent(
    private val viewModel: VoiceConfigurationViewModel,
    private val enabledState: MutableState<Boolean>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The mask 0x51 keeps bits 0, 4 and 6. With changed = 16 the result is 16, so the body is
        // skipped when the composer allows it, while changed = 17 gives 17 and always composes.
        if (changed and 0x51 != 16 || !composer.skipping) {
            val visible = viewModel.uiState.value.currentVoice != null
            androidx.compose.animation.a_2.d(
                visible,
                null,
                null,
                null,
                null,
                k5.b_2.b(composer, 1920534516, CurrentVoiceCardContent(viewModel, enabledState)),
                composer,
                0x30000,
                0x1e
            )
        }else{
            composer.skipToGroupEnd()
        }
    }
}
