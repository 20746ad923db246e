/*
 * Compose content lambda that draws the icon from IconProvider.icon() through
 * EditorImageComposable.Icon, with a null second argument and a modifier that horizontalAlign
 * centers around a base built with 32f.
 */
package app.voice.config

import ai.gartetra.gartetra.data.api.client.horizontalAlign
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.align.Align
import app.ui.icons.IconProvider
import app.ui.scaffold.EditorImageComposable

class LoadingContent() : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // When the flags report no change and the composer is skipping, the icon is not drawn
        // again.
        if ((p2 and 11) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            EditorImageComposable.Icon(
                IconProvider.icon(),
                null,
                horizontalAlign(
                    Align.Horizontal.Center,
                    androidx.compose.foundation.layout.g_2.p(Modifier, 32f)
                ),
                0L,
                p1,
                0x30,
                8
            )
        }
    }
}
