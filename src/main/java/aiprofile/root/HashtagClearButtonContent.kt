/*
 * Composable content that draws a text button labelled with AiProfileComposables.cancelButton,
 * whose click resets the shared selected hashtag to null. The ResetHashtagAction is kept in the
 * composer's remembered slot, so one instance survives recompositions.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.scaffold.Buttons

class HashtagClearButtonContent(val selectedHashtag: MutableState<Hashtag?>) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked bits of changed equal 2 and the composer reports skipping, the whole
        // group is reused without drawing again; otherwise the button is drawn.
        if ((changed and 0xb) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(-575502252)
                var onClick = composer.rememberedValue()
                // Composer.Empty marks a slot that was never filled, so the action is created only
                // on first composition.
                if (onClick == Composer.Empty) {
                    onClick = ResetHashtagAction(selectedHashtag)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                Buttons.textButton(onClick as () -> Unit, null, null, AiProfileComposables.cancelButton, composer, 805306374, 510)
            }
        } else {
            composer.startReplaceableGroup(-575502252)
            var onClick = composer.rememberedValue()
            if (onClick == Composer.Empty) {
                onClick = ResetHashtagAction(selectedHashtag)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            Buttons.textButton(onClick as () -> Unit, null, null, AiProfileComposables.cancelButton, composer, 805306374, 510)
        }
    }
}
