/*
 * Compose content lambda that shows ContentTabs with the two stored actions. The flags stored at
 * construction, with the low bit set and run through updateChangedFlags, are passed instead of the
 * flags of the current call.
 */
package app.voice.config

import ai.gartetra.gartetra.feature.presentation.voice.ContentTabs
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class VoiceConfigActionContent (
    private val paintRef : () -> Unit,
    private val clearRef : () -> Unit,
    private val p3 : Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        ContentTabs(
            paintRef,
            clearRef,
            p1,
            updateChangedFlags(p3 or 1)
        )
    }

}
