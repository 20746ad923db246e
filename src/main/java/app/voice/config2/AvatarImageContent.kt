/*
 * Draws a 32 dp icon from centeredIcon, centered horizontally, as a composable lambda that
 * captures no state.
 */
package app.voice.config2

import ai.gartetra.gartetra.data.api.client.alignHorizontally
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import icons.centeredIcon

@Suppress(names = ["FunctionName"])
internal class AvatarImageContent : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // When changed masked with 0xB equals 0x2 and the composer is skipping, the icon is not
    // emitted again and the group's earlier output is kept.
    if ((changed and 0xB) == 0x2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // contentDescription is null, so the icon carries no accessibility label.
        androidx.compose.material3.Icon(
            imageVector = centeredIcon(),
            contentDescription = null,
            modifier = alignHorizontally(Alignment.CenterHorizontally, Modifier.size(32.dp)),
        )
    }
  }
}
