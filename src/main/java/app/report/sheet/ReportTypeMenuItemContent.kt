/*
 * Composable row content that shows the label of one report type, resolved through
 * getReportTypeLabel with the held context, as plain Text with default styling. When the changed
 * bits report unchanged inputs and the composer is skipping, it leaves the previous output in
 * place instead of drawing again.
 */
package app.report.sheet

import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.feature.presentation.feature.etc.getReportTypeLabel
import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

class ReportTypeMenuItemContent(
    private val context: Context,
    private val reportType: ReportType,
) : (RowScope, Composer, Int) -> Unit {
    /**
     * Skipping needs changed masked by 0x51 to equal 16, so bit 0x10 must be set and bits 0x1 and
     * 0x40 clear; for example changed = 0x10 may skip, while 0x11 or 0x50 always redraws.
     */
    @Composable
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Draw unless the inputs are unchanged and the composer may skip
        if ((changed and 0x51) != 16 || !composer.skipping) {
            // The label is looked up again on every draw; overflow Clip, softWrap true and
            // maxLines Int.MAX_VALUE let a long label wrap over as many lines as it needs.
            Text(
                text = getReportTypeLabel(context, reportType),
                color = Color.Unspecified,
                fontSize = TextUnit.Unspecified,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = TextUnit.Unspecified,
                textDecoration = null,
                textAlign = null,
                lineHeight = TextUnit.Unspecified,
                overflow = TextOverflow.Clip,
                softWrap = true,
                maxLines = Int.MAX_VALUE,
                minLines = 1,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
