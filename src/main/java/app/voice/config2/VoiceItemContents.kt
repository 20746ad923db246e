/*
 * Holds one shared composable lambda for a lazy list item that shows a loading row, built once
 * inside a singleton.
 */
package app.voice.config2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.components.LoadingRow

object VoiceItemContents {
    /**
     * Wraps VoiceItemContent with the given key and tracked = false, so callers reuse this single
     * instance instead of creating a lambda per item.
     */
    val itemContent: ComposableLambda =
        composableLambdaInstance(
            601594300,
            false,
            VoiceItemContent,
        )

    /**
     * Skips under the same test as the other rows: changed = 0x10 may skip, while 0x11 redraws.
     */
    object VoiceItemContent : (LazyItemScope, Composer, Int) -> Unit {
        override fun invoke(
            item: LazyItemScope,
            composer: Composer,
            changed: Int,
        ) {
            // Draw unless the inputs are unchanged and the composer may skip
            if ((changed and 0x51) != 16 || !composer.skipping) {
                // Draws a LoadingRow with fixed arguments; the item scope is not passed on to it.
                LoadingRow(null, 0L, false, composer, 0, 7)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
