/*
 * Holds two reusable composable lambdas. One draws a loading row as lazy list item content; the
 * other covers the full area with a translucent scrim inside animated visibility content.
 */
package datalist.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.theme.AppColors
import overlay.Overlays
import app.ui.components.LoadingRow

// Extracted lambda instances (used inside a lazy list item and AnimatedVisibility content)
@OptIn(InternalComposeApi::class)
object ItemLambdas {
    val itemContent = composableLambdaInstance(
        2082263360,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // The lambda skips only when the change bits masked with 0x51 equal 16 and the
                // composer is skipping. For example, changed 16 masks to 16, so a skipping
                // composer keeps the previous loading row.
                composer.skipToGroupEnd()
            } else {
                LoadingRow(null, 0L, false, composer, 0, 7)
            }
        },
    )
    val animatedContent = composableLambdaInstance(
        -309156932,
        false,
        { _: AnimatedVisibilityScope, composer: Composer, _: Int ->
            val modifier = androidx.compose.foundation.layout.g_2.d(
                Modifier, 1.0f,
            )
            // The overlay color comes from the theme tokens in the current composition, so it
            // follows whichever tokens are provided above this content.
            val color = composer.consume(
                AppColors.LocalTokens,
            ).overlayColor().copy(alpha = 0.6f)
            // The rectangle shape paints the scrim edge to edge with no rounded corners.
            val shape = RectangleShape
            Overlays.Scrim(modifier.background(color, shape), composer, 0)
        },
    )
}
