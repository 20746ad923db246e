/*
 * Draws a 32 dp cornerIcon with 4 dp padding, aligned to the top end of its enclosing Box, and
 * skips the work when Compose reports nothing changed.
 */
package app.voice.config2

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import icons.cornerIcon

@Suppress(names = ["FunctionName"])
internal class VoiceIconContent : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xB) == 0x2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        Icon(
            imageVector = cornerIcon(),
            contentDescription = null,
            modifier = with(BoxScopeInstance) {
                // Padding comes before size, so the icon keeps 32 dp inside a 4 dp margin, 40 dp
                // in all; align only takes effect under a Box parent.
                Modifier.padding(4.dp).size(32.dp).align(Alignment.TopEnd)
            },
        )
    }
  }
}
