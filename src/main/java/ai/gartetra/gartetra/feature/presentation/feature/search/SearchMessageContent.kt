/*
 * Draws the localized Messages label for a search tab, choosing its font weight and size from what
 * tabSelection.i() returns each time it is composed.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.AppColors

class SearchMessageContent(
    private val tabSelection: m4.i0_2
) {
    @Composable
    operator fun invoke() {
        val text = stringResource(R.string.Messages)
        // The label is emphasized while index 1 is selected
        val textStyle = if (tabSelection.i() == 1) v6.q.p else v6.q.d
        // Size moves with the weight: 15 sp when i() returns 1, otherwise 14 sp.
        val fontSize = (if (tabSelection.i() == 1) 15 else 14).sp
        Text(
            text = text,
            color = AppColors.textColor,
            fontSize = fontSize,
            fontWeight = textStyle
        )
    }
}
