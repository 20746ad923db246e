/*
 * Holds one shared composable row content that draws the Change label from string resources in the
 * theme's text-button colour.
 */
package app.settings.ui

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.theme.AppColors
import app.ui2.getStringResource

public object ChangeButtonHolder {
    public val changeButton: @Composable RowScope.() -> Unit = {
        Text(
            getStringResource(R.string.Change, currentComposer),
            color = AppColors.textButton
        )
    }
}
