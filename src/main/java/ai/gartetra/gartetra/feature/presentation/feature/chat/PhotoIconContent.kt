/*
 * Draws the photo button's icon inside a Row at 28 dp, centered vertically, with its opacity
 * showing whether the button is enabled.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Content of the photo icon button: the photo icon, dimmed when disabled.
 */
class PhotoIconContent(
    private val scope: RowScope,
    private val enabled: Boolean,
) {

    @Composable
    operator fun invoke() {
        val painter = painterResource(R.drawable.photo)
        // An enabled button draws the icon at full opacity and a disabled one at 0.4, so the icon
        // stays visible but dimmed.
        val baseModifier = Modifier
            .size(28.0.dp)
            .alpha(if (enabled) 1.0F else 0.4F)

        // align exists only as a RowScope extension, so the stored scope must be entered to center
        // the icon in its row.
        val alignedModifier = with(scope) { baseModifier.align(Alignment.CenterVertically) }

        Icon(
            painter = painter,
            contentDescription = "",
            modifier = alignedModifier,
            tint = t4.r1_2.a_5.current.c(),
        )
    }
}
