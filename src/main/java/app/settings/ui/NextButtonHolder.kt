/*
 * Holds one shared composable row content that draws the Next label from string resources as a
 * button caption.
 */
package app.settings.ui

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui2.getStringResource

public object NextButtonHolder {
    /**
     * The text fills the row width and is centered, so the label sits in the middle of the row
     * whatever its length. It is drawn at 16 sp, semibold, in the button-text colour.
     */
    public val nextButton: @Composable RowScope.() -> Unit = {
        Text(
            getStringResource(R.string.Next, currentComposer),
            Modifier.fillMaxWidth(1.0f),
            color = AppColors.buttonText,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
