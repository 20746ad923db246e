/*
 * Places the wrapped row content inside a Row built from g_2.c(Modifier, 1f), d_2.b and vertical
 * centering. The whole body is skipped when the changed bits masked with 0xb equal 2 and the
 * composer is skipping.
 */
package app.ui.scaffold

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import i4.d_2

class ScaffoldContentLambda(
    private val content: @Composable (RowScope.(Composer, Int) -> Unit)
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            Row(g_2.c(Modifier, 1f), d_2.b, Alignment.CenterVertically) {
                // The Row's scope becomes the receiver, and the composer and a fixed changed value
                // of 6 are passed in.
                content(this, composer, 6)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
