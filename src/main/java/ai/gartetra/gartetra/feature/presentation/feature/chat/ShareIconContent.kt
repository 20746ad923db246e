/*
 * Draws the share button's icon inside a Row at 28 dp, centered vertically and always at full
 * opacity, labelled share for accessibility.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Content of the share icon button: the share icon with description "share".
 */
class ShareIconContent(
    private val scope: RowScope,
) {

    @Composable
    operator fun invoke() {
        val painter = painterResource(R.drawable.share)
        val baseModifier = Modifier.size(28.0.dp)
        // align is a RowScope extension, so the stored scope must be entered to center the icon
        // vertically in its row.
        val alignedModifier = with(scope) { baseModifier.align(Alignment.CenterVertically) }

        // The share description gives accessibility services a label for this icon.
        Icon(
            painter = painter,
            contentDescription = "share",
            modifier = alignedModifier,
            tint = t4.r1_2.a_5.current.c(),
        )
    }
}
